/*
 * Checks that hexToBytes reads each pair of hex digits, in either case, as one byte and drops a
 * trailing single digit: "00aBff7" gives 0, 0xab and 0xff, and the final 7 is dropped.
 */
import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class HexToBytesTest {

    @Test
    public void upperAndLowerCaseHexGiveTheSameBytesAndAnOddLastDigitIsIgnored() {
        assertArrayEquals(new byte[] {31}, YosamaBin_N40.hexToBytes("1F"));
        assertArrayEquals(new byte[] {31}, YosamaBin_N40.hexToBytes("1f"));
        assertArrayEquals(new byte[] {0, (byte) 0xab, -1}, YosamaBin_N40.hexToBytes("00aBff7"));
    }
}
