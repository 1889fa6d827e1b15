package nf.noonefishing;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;

import standin.Console;

// Surefire gives each test class a JVM of its own in target/server: one stand-in server a class, the plugin from target/classes
public abstract class ServerTest {
    protected static Console server;

    // Starts on an empty server folder, after writing the given plugin files (name, content, ...)
    protected static void start(String... files) throws IOException {
        if (new File("plugins").exists()) {
            // Deepest paths first, so each folder is empty when deleted.
            try (Stream<Path> paths = Files.walk(Path.of("plugins"))) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
        // Names and contents alternate; an odd count throws.
        for (int i = 0; i < files.length; i += 2) {
            write(files[i], files[i + 1]);
        }
        // Relative to the working folder target/server, this is target/classes.
        server = Console.start(new File("../classes"));
    }

    protected static void write(String name, String content) throws IOException {
        Path path = Path.of("plugins/NoOneFishing", name);
        Files.createDirectories(path.getParent());
        Files.writeString(path, content);
    }

    protected static String read(String name) throws IOException {
        return Files.readString(Path.of("plugins/NoOneFishing", name));
    }

    protected static String run(String... lines) {
        return server.run(lines);
    }

    @AfterAll
    static void stop() {
        server.stop();
    }
}
