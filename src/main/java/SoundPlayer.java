import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * 재생시 사용되는 클래스
 */
public final class SoundPlayer {

	/** 플레이어를 선언 */
	private Player player = null;
	
	/** 이 클래스에서 사용되는 입력스트림(주소값) */
	private InputStream stream = null;
	
	/** 사운드 볼륨을 관리하기 위한 컨트롤 선언 */
	private VolumeControl volumeControl = null;
	
	public final Player getPlayer() {
		return this.player;
	}
	
	/**
	 * - 생성자 : 사운드 & 음악 로딩후 재생시, 볼륨작업에 사용되는 클래스
	 * Resource = 입력받을 파일 path (확장자 mid, wav, mp3, au)
	 * loop = 반복재생 여부 (true 면 무한반복)
	 **/
	public SoundPlayer(String Resource, boolean loop) {		
		// 플레이어생성 및 prefetch함수 작동
		loadPlayer(Resource, loop);
		
		// 플레이어.. 볼륨 컨트롤 선언및 초기화
		volumeControl = (VolumeControl) player.getControl("VolumeControl");
	}
	
	/**
	 * 플레이어 생성을 위한 함수
	 * @param Resource 사운드 resource가 있는 주소값 ex) adaptor.mid가 있는 곳이면 " /adaptor.mid " 입력 
	 * @param loop 사운드반복 또는 실행 설정 (loop = false 면 한번만 실행, loop = true 면 무한반복)
	 * @return 사운드가 실행될  플레이어를 반환한다.
	 */
	private Player loadPlayer(String Resource, boolean loop) {
		// The content type is picked from the extension, ignoring case. Any other extension leaves
		// player null, and the NullPointerException from the calls below is not caught here. An
		// IOException or MediaException is thrown on as a RuntimeException with its cause.
		try {
			// 매개변수 값인 resource 주소로 저장된 이진 형식의 파일 읽기
			stream = this.getClass().getResourceAsStream(Resource);
			if (Resource.toLowerCase().endsWith(".mid")) {
				// 미디 포맷
				player = Manager.createPlayer(stream, "audio/midi");
			} else if (Resource.toLowerCase().endsWith(".wav")) {
				// 웨이브 포맷
				player = Manager.createPlayer(stream, "audio/x-wav");
			} else if (Resource.toLowerCase().endsWith(".mp3")) {
				// MP3 포멧
				player = Manager.createPlayer(stream, "audio/mpeg");
			} else if (Resource.toLowerCase().endsWith(".au")) {
				// AU 포멧(*.au) 일경우
				player = Manager.createPlayer(stream, "audio/basic");
			}
	
			// A loop count of -1 makes the player repeat without end.
			if (loop) {
				// 사운드 루프
				player.setLoopCount(-1);
			}
			
			// 사운드 실행 준비
			player.prefetch();
		} catch (IOException ioe) {
			throw new RuntimeException(ioe.toString());
		} catch (MediaException me) {
			throw new RuntimeException(me.toString());
		}
		return player;
	}
	
	
	
	/**
	 * 사운드객체 릴리즈  - 플레이어 객체, 플레이어가 소유한 자원 해제
	 */
	public final void release() {
		try {
			// If stop throws MediaException, close is skipped and all references are kept.
			player.stop();
			player.close();
			player = null;
			stream = null;
			volumeControl = null;
		} catch (MediaException me) {
		}
	}
	
	
	

	/** 볼륨처리 셋팅함수 */
	public final void setVolume(int level) {
		// VolumeControl works on a 0 to 100 scale and clamps values outside it.
		volumeControl.setLevel(level);
	}
}
