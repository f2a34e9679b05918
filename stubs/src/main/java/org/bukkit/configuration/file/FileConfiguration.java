// Stand-in for the Paper server API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration {

    /**
     * Paths are flat top-level keys here, while Paper reads a dotted path as nested sections.
     */
    final Map<String, Object> values = new LinkedHashMap<>();

    public double getDouble(String path, double missing) {
        return values.get(path) instanceof Number number ? number.doubleValue() : missing;
    }

    public boolean getBoolean(String path, boolean missing) {
        return values.get(path) instanceof Boolean bool ? bool : missing;
    }

    public List<String> getStringList(String path) {
        return values.get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void save(File file) throws IOException {
        Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
    }
}
