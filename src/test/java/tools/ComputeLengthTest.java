package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ComputeLengthTest {

    @Test
    public void offsetsFollowTheirComments() {
        assertEquals(168, ComputeLength.alignCenter(72, 1, 10));
        assertEquals(96, ComputeLength.getOne4Center(1, 4));
        assertEquals(384, ComputeLength.getThree4Center(1, 4));
        assertEquals(12, ComputeLength.getLineStringMax(72, 2));
        assertEquals(526, ComputeLength.setCenterByDots(72, 100));
        assertEquals(296, ComputeLength.alignRightAndPadding(72, 1, 10, 5));
        assertThrows(ArithmeticException.class, () -> ComputeLength.getLineStringMax(72, 0));
        assertThrows(NullPointerException.class, () -> ComputeLength.getStringWidth(72, null, 0));
    }

    @Test
    public void barCodeCenterHasFourLengthsAndADefault() {
        assertEquals(120, ComputeLength.setBarCodeCenter(18));
        assertEquals(96, ComputeLength.setBarCodeCenter(20));
        assertEquals(88, ComputeLength.setBarCodeCenter(21));
        assertEquals(72, ComputeLength.setBarCodeCenter(22));
        assertEquals(112, ComputeLength.setBarCodeCenter(19));
    }

    @Test
    public void plainAndByMMShareOneHeightCursor() {
        ComputeLength length = ComputeLength.getInstance();
        length.setCurrentHeihgtByMM(10);
        assertEquals(120, length.addCurrentHeightByMM(5));
        assertEquals(130, length.addCurrentHeight(10));
        length.initHeight();
        assertEquals(0, length.getCurrentHeightByMM());
    }
}
