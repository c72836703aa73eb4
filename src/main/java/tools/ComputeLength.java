/*
 * Mostly static arithmetic for laying out printed text and codes, in which widths are scaled by 8
 * and each character of size textSize counts as textSize * 3 * 8 units. A lazily created singleton
 * also keeps one running height, mCurrentHeight, which the plain and ByMM methods reset, set and
 * advance; the ByMM setters multiply by 8 before storing, so both families share and change the
 * same value.
 */
package tools;

import com.orhanobut.logger.Logger;

import java.util.Objects;

public class ComputeLength {
    private static ComputeLength instance;
    private int mCurrentHeight;
    public  static  ComputeLength getInstance(){
        if (instance == null) {
            synchronized (ComputeLength.class) {
                if (instance == null) {
                    instance = new ComputeLength();
                }
            }
        }
        return instance;
    }


    /**
     * Example: lineWidth 48, textSize 1 and 4 characters give (384 - 96) / 2 = 144; text wider
     * than the line gives a negative offset.
     */
    public static int alignCenter(int lineWidth,int textSize,int mTextLength){
        return (lineWidth * 8 - mTextLength * (textSize*3)*8) / 2;
    }

    /**
     * Unlike alignCenter, the text length is multiplied by textSize alone, so lineWidth 48,
     * textSize 24 and 4 characters also give 144.
     */
    public static int setNumberCenter(int lineWidth,int textSize,int mTextLength) {
        return (lineWidth * 8 - mTextLength * textSize) / 2;
    }

    public static int getOne4Center(int textSize,int mTextLength){
        // Centres within a fixed 288 width. For example, textSize 1 and 4 characters give (288 -
        // 96) / 2 = 96.
        int mHeadLine = (288 - mTextLength*(textSize*3)* 8) / 2;

        return  mHeadLine;
    }

    public static int getThree4Center(int textSize,int mTextLength){
        // Same offset shifted by 288, so the same inputs give 384.
        int mHeadLine = (288 - mTextLength*(textSize*3)* 8) / 2 + 288;

        return  mHeadLine;
    }

    /**
     * Integer division truncates: lineWidth 48 and textSize 1 give 384 / 24 = 16 characters.
     */
    public static int getLineStringMax( int lineWidth,int textSize) {
        return lineWidth*8/(textSize*3*8);
    }

    public static int getCenter( int lineWidth) {
        return lineWidth*8/2;
    }

    /**
     * Throws NullPointerException on a null textSize, which otherwise does not affect the result:
     * lineWidth 10 and delacation 2 give 96.
     */
    public static int getStringWidth(int lineWidth, String textSize ,int delacation) {
        Objects.requireNonNull(textSize);
        int mWith=lineWidth+delacation;
        return mWith*8;

    }

    public static int setCenterByDots(int lineWidth, int textSize) {
        return lineWidth*8-textSize/2;
    }

    public void initHeight() {

        mCurrentHeight = 0;
    }

    /**
     * Stores the value unscaled, unlike setCurrentHeihgtByMM.
     */
    public int setCurrentHeihgt(int mCurrentHeihgt) {
        mCurrentHeight = mCurrentHeihgt;

        return mCurrentHeihgt;
    }




    public int getCurrentHeight() {
        return mCurrentHeight;
    }


    public int addCurrentHeight(int mHeight) {

        mCurrentHeight = mCurrentHeight + mHeight;
        return mCurrentHeight;
    }

    public int setCurrentWidthByMM(int y) {
        return y * 8;
    }



    public void initHeightByMM() {

        mCurrentHeight = 0;
    }

    public int setCurrentHeihgtByMM(int y) {
        mCurrentHeight = y * 8;
        return mCurrentHeight;
    }



    public int getCurrentHeightByMM() {
        return mCurrentHeight;
    }

    /**
     * Adds y * 8 to the shared height, so from 0, adding 5 then 3 gives 40 then 64.
     */
    public int addCurrentHeightByMM(int y) {
        mCurrentHeight = mCurrentHeight + y * 8;
        return mCurrentHeight;
    }

    public static int setCenterByMM(int mCurrentHeightByMM, int DoubleQrCodeWidth) {

        return (mCurrentHeightByMM - DoubleQrCodeWidth) / 2;
    }

    public static int setPaddingLeft(int LeftMM) {

        return LeftMM * 8;
    }


    public static int setRightByMM(int CurrentHeightByMM, int PrintStringWidth) {

        return CurrentHeightByMM - PrintStringWidth;
    }


    /**
     * Maps 18, 20, 21 and 22 to fixed values; any other input, including 19, returns 112.
     */
    public static int setBarCodeCenter(int mUnQrCodeHeight) {
        int mCenterParams = 112;
        Logger.e("当前长度  =  " + mUnQrCodeHeight);
        switch (mUnQrCodeHeight) {
            case 18:
                mCenterParams = 120;
                break;

            case 20:
                mCenterParams = 96;
                break;

            case 21:
                mCenterParams = 88;
                break;

            case 22:
                mCenterParams = 72;
                break;
        }
        return mCenterParams;
    }






    public static int alignRightAndPadding(int width, int textSize, int mTextLength, int selfTableWidth) {

        // Example: width 48, textSize 1, 4 characters and selfTableWidth 2 give 384 - (96 + 16) =
        // 272.
        int mSpaces = width * 8 - ((mTextLength * (textSize * 3)) * 8 + selfTableWidth * 8);
        return mSpaces;
    }

    public static int setCenterByMM(int mCurrentHeightByMM) {

        return mCurrentHeightByMM / 2;
    }
}
