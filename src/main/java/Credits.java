import javax.microedition.lcdui.Graphics;

/**
 * Credits 화면 - 제목과 Credits 항목(라벨/내용)을 그린다.
 */
public final class Credits {

	/** 현재 Credits 정보를 담고있는 텍스트 배열 */
	private static String[] entries = { 
		"Publisher", "NO PUBLISHER YET", 
		"Developer", "SAMPLE GAME STUDIO",
		"Programming", "ALEX SAMPLE",
		"Music & Arts", "charas-project.net" };


    /**
     * setEntry 함수 - Description : 업데이트를 위한 함수 (위치찾기 || 입력string 입력받기 )
     * int val =  Credits String 값이 있는 엔트리 위치값을 입력 (2개 단위로 구분될 엔트리 배열 순서값)
     * String text = Credits 엔트리에서 바꾸고 싶은 String 값 (업데이트 될 문자열)
     */
	public static void setEntry(int val, String text) {
		//해당 엔트리 값 업데이트
		entries[val] = text;	 
	}

	/**
	 * - (static )draw 함수 - 각종 Credits을 실질적으로 그리기 위한 함수
	 * @param g 화면을 그릴 Graphics 객체
	 */
	public static void draw(Graphics g) {
		// 배경 이미지 그리기
		DrawUtil.clearBackground(g);

		//글자색상 렌더링 처리
		g.setColor(ScreenSettings.textColor);
		//폰트스타일  bold
		g.setFont(Fonts.mediumBoldFont);
		//제목 폰트 사이즈에 따라서 화면중앙에 세팅되는 알고리즘
		g.drawString(MenuLabels.getLabel(5), ScreenSettings.centerX 
				- (Fonts.mediumBoldFont.stringWidth(MenuLabels.getLabel(5)) / 2),
				40, Graphics.LEFT | Graphics.TOP);

		//폰트스타일  small
		g.setFont(Fonts.smallFont);
		//TOP: entries안에 짝수 텍스트 그림
		for (int i = 0; i < entries.length; i = i + 2) {
			// Draw label texts
			g.drawString(
				entries[i], 10, //x 좌표
				70 + (i * (Fonts.smallBoldFontHeight + 2)), //y좌표
				Graphics.LEFT | Graphics.TOP //이미지 부착점 
			);
		}

		//폰트스타일  bold
		g.setFont(Fonts.smallBoldFont);
		//BOTTOM: 그외 홀수 Label 밑에 그림
		for (int i = 1; i < entries.length; i = i + 2) {
			// Draw Detail Texts
			g.drawString(entries[i], 
					20,
					70 + Fonts.smallBoldFontHeight + 1+ ((i - 1) * (Fonts.smallBoldFontHeight + 2)), //y좌표 
					Graphics.LEFT | Graphics.TOP 
			);
		}
	}
}
