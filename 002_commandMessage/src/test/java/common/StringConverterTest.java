/*
 * Checks that StringConverter splits on a literal separator keeping every empty field, and
 * replaces literally without rescanning what it inserted.
 */
package common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The splitting and replacing that the command parser and the file readers rest on. */
class StringConverterTest {
    private final StringConverter converter = new StringConverter();

    @Test
    void splitKeepsEmptyFieldsAndTheLastOne() {
        // "&&" yields an empty field and the trailing "&" yields a trailing empty field, unlike
        // String.split, which drops trailing empties.
        assertArrayEquals(new String[] {"?cmd=SET_MAIL", "ip=", "", "port=25", ""},
                converter.splitString("?cmd=SET_MAIL&ip=&&port=25&", "&"));
        // A multi-character separator is matched as a whole.
        assertArrayEquals(new String[] {"a", "b"}, converter.splitString("a<>b", "<>"));
    }

    @Test
    void replaceAllIsLiteralAndDoesNotRescanTheReplacement() {
        assertEquals("a&b&c", converter.replaceAll("a#b#c", "#", "&"));
        // "." is literal, not a regex wildcard. The inserted ".." is not scanned again, so the
        // replacement ends.
        assertEquals("x..y", converter.replaceAll("x.y", ".", ".."));
        // Only the first "." changes; the existing "#" is untouched.
        assertEquals("a#b#c", converter.replaceFirst("a.b#c", ".", "#"));
    }
}
