package sbnf;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;

/**
 * The base of the tests that run the program on sbnf files written for the test.
 */
abstract class SbnfFileTest {

    /**
     * Each test gets a fresh directory, so the fixed file name never clashes between tests.
     */
    @TempDir
    Path dir;

    /** Writes the given sbnf text to a file and returns its path. */
    String write(String sbnf) throws IOException {
        // A second write in one test overwrites the same file.
        Path file = dir.resolve("grammar.sbnf");
        Files.writeString(file, sbnf);
        return file.toString();
    }

}
