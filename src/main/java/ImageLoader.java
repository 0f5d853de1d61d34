import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * All methods share the static image, tiles and pixels fields. A call that fails returns the image
 * left by an earlier call, not null.
 */
public final class ImageLoader {

    /** 이 클래스에서 사용되는 Image */
    private static Image image = null;

    /** 이미지를 다(몇)등분 처리하기 위한 이미지 배열(Image Array) */
    private static Image[] tiles = null;
    
    /** pixel */
    private static int[] pixels = null;

    
    /**
     * - loadImage 함수 : 이미지 로딩함수
     * @param Resource 입력받을 파일path
     * @return Image 반환
     */
    public static Image loadImage(String Resource)
    {
        try {
            image = Image.createImage(Resource);
        }
        catch(IOException ioe) {
        }
        catch (NullPointerException npe) {
        }
        
        // This is null only if no earlier call ever produced an image.
        return image;
    }
    
    
    /**
     * - splitTiles 함수 : 하나의 이미지를 가로로 10등분하여 여러개의 이미지로 파생함
     * image = 입력받을 이미지
     * width, height = 사용되지 않음 (입력받은 이미지 크기로 다시 계산됨)
     * @return tiles - 파생된 Image[] 반환
     */
    public static Image[] splitTiles(Image image, int width, int height) {
        int index = 0;
        int maxImage = 10;
        tiles = new Image[maxImage];
        
        // The width and height arguments are overwritten. Tiles are one tenth of the sheet width,
        // rounded down, so a 325-pixel sheet gives 32-pixel tiles and its last 5 columns are
        // dropped.
        width= image.getWidth()/10; //SpriteSheet로 생성된 이미지 한 칸의 width
        height= image.getHeight(); //SpriteSheet로 생성된 이미지의 Height
        
        try {
            // The sheet is treated as a single row, so i is only ever 0.
            for(int i=0; i<1 ;i++){
                for(int j=0; j<maxImage ;j++) {
                    tiles[index] = Image.createImage(image, j*width, i*height, width, height, Sprite.TRANS_NONE);
                    index++;
                }
            }
        }
        catch (NullPointerException npe) {
        }
        catch(IllegalArgumentException eae){
        }
        
        // If creation fails partway, the remaining slots stay null. Each call makes a new array,
        // so arrays returned earlier are left as they were.
        return tiles;
    }
    
    
    
    /**
     * - createSolidImage함수 : 순수단색 이미지(원색)를 생성시 요긴하게 사용
     * color = 16진수 형태의 색데이터 ex) red색은 0xff0000
     * width = 생성할 이미지의 width
     * height = 생성할 이미지의 height
     * @return  생성된 단색 이미지를 반환!
     */
    public static Image createSolidImage(int color, int width, int height, boolean processAlpha) {
        //이미지 생성시 필요한데이터(픽셀) 
        int maxPixels = width*height;
        
        try {
            // One int per pixel, so 100x100 takes 10000 ints.
            pixels = new int[maxPixels];
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = color;
            }
            // Colours are 0xAARRGGBB. With processAlpha false, 0xff0000 is opaque red. With true,
            // the same value is fully transparent because its alpha byte is 0.
            image = Image.createRGBImage(pixels, width, height, processAlpha);
        }
        catch (NullPointerException npe) {
        }
        catch (IllegalArgumentException eae) {
        }
        catch (ArrayIndexOutOfBoundsException obe) {
        }
        
        return image;
    }
    
    
    

    /**
    ImageLoader에서 쓰이는 함수
    픽셀데이터를 복사하여 이미지를 새롭게 생성하는 함수
    color =  복사할 픽셀데이터
    width =  생성할 이미지의 width 정보
    height =  생성할 이미지의 Height 정보
    processAlpha =  알파값 컨트롤 유무
    반환되는 생성된 이미지 반환
*/
    public static Image createFromPixels(int[] color, int width, int height, boolean processAlpha) {
        int maxPixels = width*height;
        
        try {
            pixels = new int[maxPixels];
            for (int i = 0; i < pixels.length; i++) {
                // color needs at least width*height entries. A shorter array ends in the caught
                // ArrayIndexOutOfBoundsException.
                pixels[i] = color[i];
            }
            image = Image.createRGBImage(pixels, width, height, processAlpha);
        }
        catch (NullPointerException npe) {
        }
        catch (IllegalArgumentException eae) {
        }
        catch (ArrayIndexOutOfBoundsException obe) {
        }
        
        return image;
    }
    
    
    /**
    ImageLoader에서 쓰이는 함수
    char값을 이미지 타입으로 리턴해주는 함수
    매개변수 char형 c 값=>이미지 char 변환후 변환된 Image 리턴
        
*/
    public static Image digitImage(char c) {
        // '1' to '9' map to digits[0] to digits[8], and '0' maps to digits[9]. Any other character
        // returns the previous image.
        if(c == '1')
            image = DrawUtil.digits[0];
        else if(c == '2')
            image = DrawUtil.digits[1];
        else if(c == '3')
            image = DrawUtil.digits[2];
        else if(c == '4')
            image = DrawUtil.digits[3];
        else if(c == '5')
            image = DrawUtil.digits[4];
        else if(c == '6')
            image = DrawUtil.digits[5];
        else if(c == '7')
            image = DrawUtil.digits[6];
        else if(c == '8')
            image = DrawUtil.digits[7];
        else if(c == '9')
            image = DrawUtil.digits[8];
        else if(c == '0')
            image = DrawUtil.digits[9];
        
        return image;
    }
    
}
