package publisher;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for the publisher's server: builds the content it serves into a folder.
 * For each version n of the scripts content-n.sql: the full database content-n.db (bodies deflated as the app inflates
 * them, asset base and asset sizes filled in), the assets zip assets-n.zip with the images, the assets under
 * assets/&lt;type&gt;/, and from version 2 on the incremental database diff-n.db from version n-1.
 */
class ContentBuilder {
    private final File folder;
    private final String assetBase;

    ContentBuilder(File folder, String assetBase) {
        this.folder = folder;
        this.assetBase = assetBase;
    }

    File fullDatabase(int version) {
        return new File(folder, "content-" + version + ".db");
    }

    File diffDatabase(int version) {
        return new File(folder, "diff-" + version + ".db");
    }

    File assetsZip(int version) {
        return new File(folder, "assets-" + version + ".zip");
    }

    File asset(String type, String assetId) {
        return new File(new File(new File(folder, "assets"), type), assetId);
    }

    void build(int versions) throws Exception {
        for (int version = 1; version <= versions; version++) {
            File db = fullDatabase(version);
            if (version > 1) {
                Files.copy(fullDatabase(version - 1).toPath(), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getAbsolutePath())) {
                execute(c, read("content-" + version + ".sql"));
                if (version == 1) {
                    PreparedStatement base = c.prepareStatement("INSERT INTO metadata VALUES ('asset-base', ?)");
                    base.setString(1, assetBase);
                    base.executeUpdate();
                }
                deflateBodies(c, "article");
                deflateBodies(c, "nrc_article");
                writeAssets(c, version);
            }
            if (version > 1) {
                writeDiff(version);
            }
        }
    }

    private static void execute(Connection c, String script) throws SQLException {
        try (Statement statement = c.createStatement()) {
            for (String sql : script.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                if (sql.trim().length() > 0) {
                    statement.executeUpdate(sql);
                }
            }
        }
    }

    private static void deflateBodies(Connection c, String table) throws SQLException {
        List<Object[]> bodies = new ArrayList<>();
        try (Statement s = c.createStatement();
             ResultSet rs = s.executeQuery("SELECT article_id, body FROM " + table + " WHERE typeof(body) = 'text'")) {
            while (rs.next()) {
                bodies.add(new Object[]{rs.getInt(1), rs.getString(2)});
            }
        }
        PreparedStatement update = c.prepareStatement("UPDATE " + table + " SET body = ? WHERE article_id = ?");
        for (Object[] body : bodies) {
            update.setBytes(1, deflate(((String) body[1]).getBytes(StandardCharsets.UTF_8)));
            update.setInt(2, (Integer) body[0]);
            update.executeUpdate();
        }
    }

    private static byte[] deflate(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        return out.toByteArray();
    }

    /** Writes the assets the database lists, their sizes, and the zip of the images. */
    private void writeAssets(Connection c, int version) throws IOException, SQLException {
        List<String[]> assets = new ArrayList<>();
        try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT type, asset_id FROM assets")) {
            while (rs.next()) {
                assets.add(new String[]{rs.getString(1), rs.getString(2)});
            }
        }
        PreparedStatement size = c.prepareStatement("UPDATE assets SET size = ? WHERE asset_id = ?");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(assetsZip(version)))) {
            for (String[] asset : assets) {
                File file = asset(asset[0], asset[1]);
                file.getParentFile().mkdirs();
                if (asset[0].equals("image")) {
                    ImageIO.write(picture(asset[1]), "png", file);
                    zip.putNextEntry(new ZipEntry("image/" + asset[1]));
                    zip.write(Files.readAllBytes(file.toPath()));
                    zip.closeEntry();
                } else {
                    Files.write(file.toPath(), read("assets/" + asset[0] + "/" + asset[1]).getBytes(StandardCharsets.UTF_8));
                }
                size.setLong(1, file.length());
                size.setString(2, asset[1]);
                size.executeUpdate();
            }
        }
    }

    private static BufferedImage picture(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode()));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return image;
    }

    /** The incremental database: per table, the keys of the rows gone or changed and the rows new or changed. */
    private void writeDiff(int version) throws SQLException {
        diffDatabase(version).delete();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + diffDatabase(version).getAbsolutePath());
             Statement s = c.createStatement()) {
            s.execute("ATTACH DATABASE '" + fullDatabase(version - 1).getAbsolutePath() + "' AS old");
            s.execute("ATTACH DATABASE '" + fullDatabase(version).getAbsolutePath() + "' AS new");
            List<String> tables = new ArrayList<>();
            try (ResultSet rs = s.executeQuery("SELECT name FROM new.sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'")) {
                while (rs.next()) {
                    tables.add(rs.getString(1));
                }
            }
            for (String table : tables) {
                s.execute("CREATE TABLE __deletions__" + table + " AS SELECT " + keyColumns(s, table)
                        + " FROM (SELECT * FROM old." + table + " EXCEPT SELECT * FROM new." + table + ")");
                s.execute("CREATE TABLE __insertions__" + table + " AS SELECT * FROM new." + table
                        + " EXCEPT SELECT * FROM old." + table);
            }
            s.execute("CREATE TABLE _sqlite_sequence AS SELECT name, seq FROM new.sqlite_sequence");
        }
    }

    private static String keyColumns(Statement s, String table) throws SQLException {
        List<String> all = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        try (ResultSet rs = s.executeQuery("PRAGMA new.table_info(" + table + ")")) {
            while (rs.next()) {
                all.add(rs.getString("name"));
                if (rs.getInt("pk") > 0) {
                    keys.add(rs.getString("name"));
                }
            }
        }
        return String.join(", ", keys.isEmpty() ? all : keys);
    }

    static String read(String resource) throws IOException {
        return new String(readAll(ContentBuilder.class.getResourceAsStream(resource)), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
