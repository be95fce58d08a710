// Stand-in for Chromium's base CommandLine, which no registry serves: the members the app calls.
package org.chromium.base;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

/** The process's command-line switches, read once from a file of space-separated "--switch" words. */
public final class CommandLine {
    private static CommandLine instance;
    private final Set<String> switches = new HashSet<>();

    private CommandLine() {
    }

    /** Whether the command line has been initialized. */
    public static boolean b() {
        return instance != null;
    }

    /** Initializes the command line from the file, if it can be read; else with no switches. */
    public static void d(String file) {
        CommandLine commandLine = new CommandLine();
        File source = new File(file);
        if (source.length() > 0 && source.length() < 8192) {
            char[] buffer = new char[(int) source.length()];
            try (Reader reader = new FileReader(source)) {
                int length = reader.read(buffer);
                String[] words = new String(buffer, 0, Math.max(length, 0)).trim().split("\\s+");
                // The first word is the program name.
                for (int i = 1; i < words.length; i++) {
                    if (words[i].startsWith("--")) {
                        commandLine.c(words[i].substring(2));
                    }
                }
            } catch (IOException e) {
                // Unreadable: no switches.
            }
        }
        instance = commandLine;
    }

    /** The initialized command line. */
    public static CommandLine c() {
        return instance;
    }

    /** Adds a switch. */
    public void c(String name) {
        switches.add(name);
    }

    /** Whether the switch is on. */
    public boolean a(String name) {
        return switches.contains(name);
    }
}
