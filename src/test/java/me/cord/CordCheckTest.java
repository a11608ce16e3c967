/*
 * Drives the plugin through the stub Server as if typed at its console, and matches everything
 * printed. JUnit builds a new instance and temporary folder for each test. The first run call
 * creates the Server, which loads and enables the plugin. Each later run returns only the output
 * since the previous call.
 */
package me.cord;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CordCheckTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private Server server;

    // Plays lines to the server; gives what it printed since.
    private String run(String... lines) throws Exception {
        if (server == null) {
            // Built lazily because the rule's folder exists only once a test starts; this first
            // call also returns the plugin's startup output.
            server = new Server(folder.getRoot(), new PrintStream(bytes, true, UTF_8));
        }
        for (String line : lines) {
            server.run(line);
        }
        String printed = bytes.toString(UTF_8);
        bytes.reset();
        return printed;
    }

    private Path data(String name) {
        // Expects the plugin's data folder, which Server names from plugin.yml, to be CordCheck.
        return folder.getRoot().toPath().resolve("CordCheck/" + name);
    }

    @Test
    public void freezesUntilReleased() throws Exception {
        // Name lookup ignores case, so Bob finds bob; config.yml must already exist in the data
        // folder by then.
        assertTrue(run("join mod cordcheck.use", "join op cordcheck.reload", "join bob", "mod /check Bob")
                .matches("(?s).*запущен!.*\\[mod] §aИгрок на проверке.\n\\[bob] §c⏳ Вы на проверке!\n")
                && Files.exists(data("config.yml")));
        // One reply per command: op holds only the reload permission and mod only the use one, so
        // each is refused the other's command.
        assertEquals("[op] §cНет прав.\n[mod] §c⚠ /uncheck <ник>\n[mod] §cИгрок не найден.\n"
                + "[mod] §eУже на проверке.\n[mod] §eНе на проверке.\n[mod] §cНет прав.\n[op] §aПерезагружено.\n",
                run("op /check mod", "mod /uncheck", "mod /check ghost", "mod /check bob", "mod /uncheck op",
                        "mod /checkreload", "op /checkreload"));
        // Bob stays frozen over a rejoin, sees the title on ticks 1 and 41, and none once released.
        assertTrue(run("bob move 1 0 0 0 0", "bob move 0 0 0 9 0", "bob quit", "join bob", "bob /spawn", "bob hi",
                "tick 80", "mod /uncheck bob", "bob move 1 0 0 0 0", "tick 80").matches("\\[bob] §cСтойте на месте!\n"
                + ".*x=0.0.*\n.*yaw=9.0.*\n\\[bob] §cКоманды запрещены!\n<bob> hi\n(\\[bob] title: §c⛔ .+ \\| §e.+ "
                + "10/40/10\n\\[bob] actionbar: §c.+\n){2}.+\n.+свободны.\n.*x=1.0.*\n"));
    }

    @Test
    public void reloadAppliesEditedFiles() throws Exception {
        run("join bob");
        Files.writeString(data("config.yml"), "lang: en.yml\noptions: {show-title: false, "
                + "show-actionbar: false, block-commands: false, block-chat: true}");
        Files.writeString(data("en.yml"), "display: {stay: 60}");
        // The console passes every permission check; the expected lines show an empty title with
        // stay 60 from en.yml, no action bar, /spawn reaching the server, and the fallback for the
        // missing chat key.
        assertTrue(run("/checkreload", "/check bob", "tick 1", "bob /spawn", "bob hi").matches("(?s).*\n\\[bob] "
                + "title:  \\| §e.+ 10/60/10\n\\[bob] Unknown command /spawn\n\\[bob] §c§c\\[!] Message not found: "
                + "messages.check-chat\n"));
    }
}
