// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.File;
import java.nio.file.Files;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.root = new Yaml().load(Files.readString(file.toPath()));
        } catch (Exception e) {
            // A file that can't be read or parsed gives empty settings.
        }
        return config;
    }
}
