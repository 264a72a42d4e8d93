/*
 * Tests the lexer by writing text to a temporary file, reading it through a lexer built from pairs
 * of type name and pattern, and collecting each token as type, image and line up to EOF. The cases
 * cover longest match with ties going to the earlier definition, line counting across a multi-line
 * token, a SKIP definition taking the place of the default whitespace, and the errors for bad
 * definitions, early calls and unmatched text.
 */
package lex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tests of the lexer, run over files with the caller's own token definitions.
 */
class LexerTest {

    /**
     * Order matters here: "if" is matched equally long by IF and ID and so is typed IF, while
     * "iffy" is longer under ID and goes there.
     */
    private static final String[][] DEFS = {
            {"IF", "if"},
            {"ID", "[a-z]+"},
            {"NUM", "[0-9]+"},
            {"STR", "\"[^\"]*\""},
    };

    @TempDir
    Path dir;

    private Lexer lexerOn(String[][] defs, String text) throws IOException {
        Path file = dir.resolve("input.txt");
        Files.writeString(file, text);
        Lexer lexer = new Lexer(defs);
        // readFile runs before the lexer is returned, so callers can go straight to next.
        lexer.readFile(file.toString());
        return lexer;
    }

    /** Reads every token up to and including EOF, as "TYPE:image@line". */
    private List<String> tokens(Lexer lexer) {
        List<String> ts = new ArrayList<>();
        // A do-while records the EOF token itself as the last entry, and next always runs before
        // tok because tok on a fresh lexer throws.
        do {
            lexer.next();
            Token t = lexer.tok();
            ts.add(t.type + ":" + t.image + "@" + t.lineNumber);
        } while (!lexer.tok().type.equals("EOF"));
        return ts;
    }

    @Test
    void tokenisesAFileByLongestMatchFirstDefinitionOnTieAndCountsLines() throws IOException {
        Lexer lexer = lexerOn(DEFS, "if iffy 42\n\"a\nb\" x\n");
        assertEquals(List.of("IF:if@1", "ID:iffy@1", "NUM:42@1", "STR:\"a\nb\"@2", "ID:x@3", "EOF:@4"),
                tokens(lexer));
        // Once EOF has been returned, a further next fails.
        assertThrows(IllegalStateException.class, lexer::next);
    }

    @Test
    void givenSkipReplacesTheDefaultWhitespace() throws IOException {
        String[][] defs = {{"SKIP", " +"}, {"NL", "\n"}, {"ID", "[a-z]+"}};
        assertEquals(List.of("ID:a@1", "NL:\n@1", "ID:b@2", "EOF:@2"), tokens(lexerOn(defs, "a \n b")));
    }

    @Test
    void rejectsBadDefinitionsAndMisuse() throws IOException {
        // A lower-case type name and a repeated type name are both refused when the lexer is
        // built.
        assertThrows(IllegalArgumentException.class, () -> new Lexer(new String[][]{{"id", "x"}}));
        assertThrows(IllegalArgumentException.class, () -> new Lexer(new String[][]{{"ID", "x"}, {"ID", "y"}}));
        assertThrows(IllegalStateException.class, () -> new Lexer(DEFS).tok());

        Lexer lexer = lexerOn(DEFS, "a\n\n  # b");
        lexer.next();
        Error e = assertThrows(Error.class, lexer::next);
        assertTrue(e.getMessage().contains("line 3"), e.getMessage());
    }

}
