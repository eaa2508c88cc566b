package con.sleys.lazyutilities.utilities;

import con.sleys.lazyutilities.modules.epicfight.LZEpicFightMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * processFileName turns a file name into a display title. For example, 'epic_fight_addon_v2.3.zip'
 * becomes 'Epic Fight Addon'.
 */
public class FileReadUtilities {
    // Método para procesar el nombre del archivo
    public static String processFileName(File file) {

        // Eliminar el guion y todo lo que le sigue (si existe)
        String fileName = file.getName().split("-")[0];

        // Eliminar la extensión del archivo (cualquier cosa después del último punto)
        if (fileName.contains(".")) {
            // Only the last dot is cut, so 'pack.v1.zip' keeps 'pack.v1' here and the version step
            // then cuts at 'v1'.
            fileName = fileName.substring(0, fileName.lastIndexOf('.'));
        }

        // Eliminar cualquier cosa entre paréntesis (incluyendo los paréntesis)
        int parenthesesIndex = fileName.indexOf('(');
        if (parenthesesIndex != -1) {
            fileName = fileName.substring(0, parenthesesIndex);
        }

        // Si encontramos una "v" seguida de un número, truncamos el nombre
        int versionIndex = -1;

        // The bound stops one short so that charAt(i + 1) stays in range. Any v or V followed by a
        // digit matches, even inside a word: 'lev3l' becomes 'le'.
        for (int i = 0; i < fileName.length() - 1; i++) {
            if (fileName.charAt(i) == 'v' || fileName.charAt(i) == 'V') {
                if (Character.isDigit(fileName.charAt(i + 1))) {
                    versionIndex = i;
                    break;
                }
            }
        }

        if (versionIndex != -1) {
            fileName = fileName.substring(0, versionIndex);
        }

        StringBuilder formattedName = new StringBuilder();

        // Procesar el nombre para reemplazar guiones bajos por espacios y manejar las mayúsculas
        for (int i = 0; i < fileName.length(); i++) {
            char c = fileName.charAt(i);

            if (c == '_') {
                formattedName.append(" "); // Reemplazar guion bajo por espacio
            } else {
                // The i > 0 check keeps a space from being added before the first character.
                if (i > 0 && Character.isUpperCase(c)) {
                    // Comprobar el carácter anterior y siguiente para decidir si añadir un espacio
                    char previousChar = fileName.charAt(i-1);
                    // Past the end, a space stands in. It is not lowercase, so a final capital
                    // after another capital stays joined: 'ABCPackUI' becomes 'ABC Pack UI'.
                    char nextChar = (i + 1 < fileName.length()) ? fileName.charAt(i + 1) : ' ';

                    // Reglas para decidir si separar las palabras con espacio:
                    // - Si el carácter anterior no es mayúscula, añadir un espacio.
                    // - Si el carácter siguiente es minúscula, añadir un espacio.
                    // - Si el carácter anterior es mayúscula y el siguiente no es minúscula, no añadir espacio.
                    if (Character.isUpperCase(previousChar) && !Character.isLowerCase(nextChar)) {
                        // No añadir espacio
                    } else {
                        formattedName.append(" "); // Añadir espacio antes de las mayúsculas
                    }
                }

                formattedName.append(c);
            }
        }

        // Limpiar espacios innecesarios
        String cleanedName = formattedName.toString().trim().replaceAll("\\s+", " ");

        // Capitalizar cada palabra
        StringBuilder result = new StringBuilder(cleanedName.length());
        // Only the first letter of each space-separated word is raised, and the rest keep their
        // case. Leading digits delay it: '2nd' becomes '2Nd'.
        boolean capitalizeNext = true;

        for (int i = 0; i < cleanedName.length(); i++) {
            char c = cleanedName.charAt(i);

            if (capitalizeNext && Character.isLetter(c)) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }

            if (c == ' ') {
                capitalizeNext = true;
            }
        }

        return result.toString().trim();
    }

    /**
     * mods.toml is tried first and the assets namespace is the fallback. Returns null when neither
     * yields an id.
     */
    public static String extractFileModId(File file) {

        String modId = extractModIdFromTOML(file);
        if (modId != null) return modId;

        return extractModIdFromAssets(file);
    }

    public static String extractModIdFromTOML(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            ZipEntry mcmodInfoEntry = zipFile.getEntry("META-INF/mods.toml");
            if (mcmodInfoEntry != null) {
                try (InputStream inputStream = zipFile.getInputStream(mcmodInfoEntry);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // The first line whose trimmed text matches modId = ... wins. For example,
                        // modId="epicfight" # note gives epicfight: the text after the first '=',
                        // cut at '#', with quotes removed.
                        if (line.trim().matches("modId\\s*=.*")) {
                            String modId = line.split("=")[1].split("#")[0].replace("\"", "").trim();
                            if (!modId.isEmpty()) {
                                return modId;
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Only IOException is caught here, after which the method returns null.
            LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] Error al intentar leer el archivo mods.toml: {}", e.getMessage());
        }
        return null;
    }

    public static String extractModIdFromAssets(File file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            // Lista de excepciones para namespace irrelevantes
            Set<String> excludedNamespaces = Set.of("minecraft", "forge");

            // Recoger todos los namespaces relevantes
            List<String> namespaces = new ArrayList<>();
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().startsWith("assets/")) {
                    String[] parts = entry.getName().split("/");
                    // Directory entries like 'assets/ns/' need two parts and files like
                    // 'assets/ns/x.json' need three, so a file directly under assets/ adds no
                    // namespace.
                    if (parts.length > (entry.isDirectory() ? 1 : 2)) {
                        String namespace = parts[1];
                        // Namespaces keep archive entry order without duplicates. minecraft and
                        // forge are never returned.
                        if (!excludedNamespaces.contains(namespace) && !namespaces.contains(namespace)) {
                            namespaces.add(namespace);
                        }
                    }
                }
            }

            // Priorizar ModIds más relevantes
            List<String> priorityNamespaces = List.of("epicfight");
            // epicfight wins over any other namespace, regardless of entry order.
            for (String priority : priorityNamespaces) {
                if (namespaces.contains(priority)) {
                    return priority;
                }
            }

            // Si ninguno de los anteriores coincide, devolver el primer namespace válido encontrado
            if (!namespaces.isEmpty()) {
                return namespaces.get(0);
            }
        } catch (Exception e) {
            // Any exception here is logged and turns into a null result.
            LZEpicFightMod.LOGGER.error("[LZM: Epic Fight] Fallo al intentar obtener el ModId: {}", e.getMessage());
        }
        return null; // No se encontró ningún namespace válido
    }

}
