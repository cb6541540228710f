/*
 * Locates and manages the app's files on external storage: a hidden base folder named from a
 * string resource, with subfolders for telemetry, images, calculators, CSS and print output, each
 * created on first request. Instance methods take paths from the injected Application, while
 * static helpers copy, zip, save and delete files and read asset text. Deletion happens either at
 * once and recursively, or by moving the target into a trash folder that a background thread
 * empties. getAllStorageLocations reads system mount tables to name each distinct writable storage
 * root.
 */
package com.syvirex.dmp.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.anotation.ForApplication;
import com.zalnolin.fmslib.plist.util.Stringer;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.inject.Inject;

public class StorageHelper {




    /**
     * Keys given by getAllStorageLocations to the first and second distinct roots it finds.
     */
    public static final String SD_CARD = "sdCard";
    public static final String EXTERNAL_SD_CARD = "externalSdCard";
    @ForApplication
    @Inject
    Application application;

    /**
     * May be null when shared storage is not available, since getExternalCacheDir returns null
     * then.
     */
    public File getApplicationCacheDir() {
        File cache = application.getExternalCacheDir();
        return cache;
    }

    /**
     * Documents subfolder of the app's external files directory; like the cache, null when shared
     * storage is missing.
     */
    public File getApplicationDataDir() {
        File root = application.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return root;
    }

    /**
     * Builds "." plus the base_folder string at the external storage root, making the folder when
     * absent.
     */
    public File getDatabaseFolder() {
        String appName = application.getString(R.string.base_folder);
        File f = new File(getSdCardPath(), "." + appName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }



    /**
     * Same folder as getDatabaseFolder, usable without an injected instance and returned as an
     * absolute path string.
     */
    public static String getvReaderDataPath(Context context){
        String appName = context.getResources().getString(R.string.base_folder);
        File f = new File(getSdCardPath(), "." + appName);
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    /**
     * Only the telemetry folder is made; the FMSTelemetry.db file is left for its user to open or
     * create.
     */
    public File getTelemetryPath() {
        File f = new File(getDatabaseFolder(), "telemetry");
        if (!f.exists()) {
            f.mkdirs();
        }
        return new File(f, "FMSTelemetry.db");
    }

    /**
     * The image, calculator and css subfolders match the asset type names that DbHelper queries.
     */
    public File getImageFolder() {
        File f = new File(getDatabaseFolder(), "image");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public File getCalcFolder() {
        File f = new File(getDatabaseFolder(), "calculator");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    public File getCssFolder() {
        File f = new File(getDatabaseFolder(), "css");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f;
    }

    /**
     * Renaming into .tempTrash frees the original path at once while the recursive delete runs on
     * a new thread; the entry is named by the current time in milliseconds, and the thread removes
     * the whole trash folder, leftovers from earlier calls included.
     */
    public static void deleteExistedFile(File f) {
        final File fileTmpTrash = new File(getSdCardPath(), ".tempTrash");
        fileTmpTrash.mkdirs();
        f.renameTo(new File(fileTmpTrash, String.valueOf(Calendar.getInstance().getTimeInMillis())));
        Thread r1 = new Thread() {
            public void run() {
                StorageHelper.deleteFiles(fileTmpTrash);
            }
        };
        r1.start();
    }

    /**
     * True only when free space is strictly larger; e.g. 4096 free bytes and a 4096-byte file give
     * false.
     */
    public boolean isEnoughSpace(long fileSize) {
        if (getFreeSpace() > fileSize) {
            return true;
        }
        return false;
    }

    private long getFreeSpace() {
        // Measures the partition holding Environment.getDataDirectory(), as available blocks times
        // block size; both are held as long, so the product is computed in long.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long nFreeBlocks = statFs.getAvailableBlocks();
        return (nFreeBlocks * blockSize);
    }


    /**
     * Read-only media counts as available here but not in isWritable.
     */
    public static boolean isAvailable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Ends with a slash so a name can be appended directly; the File constructors accept it either
     * way.
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/";
    }

    public static boolean isWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * This Method will check the Android file system for mount points and will place each location into a Map that can be retrieved
     * by Environment name.
     */

    public static Map<String, File> getAllStorageLocations() {
        Map<String, File> map = new HashMap<String, File>(10);

        // Both lists start with /mnt/sdcard, so that path survives the intersection below even
        // when neither file lists it.
        List<String> mMounts = new ArrayList<String>(10);
        List<String> mVold = new ArrayList<String>(10);
        mMounts.add("/mnt/sdcard");
        mVold.add("/mnt/sdcard");

        try {
            File mountFile = new File("/proc/mounts");
            if (mountFile.exists()) {
                Scanner scanner = new Scanner(mountFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // Only block devices under /dev/block/vold/ are taken; the second
                    // space-separated field of a mounts line is the mount point.
                    if (line.startsWith("/dev/block/vold/")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[1];

                        // don't add the default vold path
                        // it's already in the list.
                        if (!element.equals("/mnt/sdcard"))
                            mMounts.add(element);
                    }
                }
                scanner.close();
            }
        } catch (Exception e) {
            // Any read or parse error ends the scan of that file and keeps what was gathered so
            // far.
            e.printStackTrace();
        }

        // Search the vold file for additional mount points
        try {
            File voldFile = new File("/system/etc/vold.fstab");
            if (voldFile.exists()) {
                Scanner scanner = new Scanner(voldFile);
                while (scanner.hasNext()) {
                    String line = scanner.nextLine();
                    // In vold.fstab the mount point is the third field of a dev_mount line;
                    // anything from a colon on is cut, e.g. /mnt/extra:x becomes /mnt/extra.
                    if (line.startsWith("dev_mount")) {
                        String[] lineElements = line.split(" ");
                        String element = lineElements[2];

                        if (element.contains(":")) {
                            element = element.substring(0, element.indexOf(":"));
                        }
                        if (!element.equals("/mnt/sdcard"))
                            mVold.add(element);
                    }
                }
                scanner.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keeps only mount points present in both tables; i is stepped back after a removal so the
        // element shifted into slot i is checked too.
        for (int i = 0; i < mMounts.size(); i++) {
            String mount = mMounts.get(i);
            if (!mVold.contains(mount))
                mMounts.remove(i--);
        }
        mVold.clear();

        List<String> mountHash = new ArrayList<String>(10);

        for (String mount : mMounts) {
            File root = new File(mount);
            // Roots that are missing, not directories or not writable are skipped.
            if (root.exists() && root.isDirectory() && root.canWrite()) {
                File[] list = root.listFiles();
                // The fingerprint joins each entry's name hash and length, so one card reachable
                // under two paths gives the same string and is added once.
                String hash = "[";
                if (list != null) {
                    for (File f : list) {
                        hash += f.getName().hashCode() + ":" + f.length() + ", ";
                    }
                }
                hash += "]";
                if (!mountHash.contains(hash)) {
                    // Keys follow the map size: first sdCard, second externalSdCard, then
                    // sdCard_2, sdCard_3 and so on.
                    String key = SD_CARD + "_" + map.size();
                    if (map.size() == 0) {
                        key = SD_CARD;
                    } else if (map.size() == 1) {
                        key = EXTERNAL_SD_CARD;
                    }
                    mountHash.add(hash);
                    map.put(key, root);
                }
            }
        }

        mMounts.clear();

        // With nothing found, the primary external storage directory is stored under sdCard, so
        // the returned map is never empty.
        if (map.isEmpty()) {
            map.put(SD_CARD, Environment.getExternalStorageDirectory());
        }
        return map;
    }

    /**
     * Removes the external cache folder itself as well as its contents; it is not recreated here.
     */
    public void clearCacheDir() {
        File cacheDir = application.getExternalCacheDir();
        deleteFiles(cacheDir);
    }

    /**
     * Reads from the files/ subfolder of the APK assets; on an IOException the trace is printed
     * and the text of the Stringer created first is returned.
     */
    public String readFileFromAssets(String fileName) {
        Stringer s = new Stringer();
        try {
            AssetManager man = application.getAssets();
            InputStream inIs = man.open("files/" + fileName);
            s = Stringer.convert(inIs, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.getBuilder().toString();
    }

    /**
     * Recurses into non-empty subfolders before deleting them, deletes plain files directly and
     * removes the starting folder last; a missing path does nothing.
     */
    public static void deleteFiles(File filePath) {
        if (filePath.exists()) {
            if (filePath.isDirectory()) {
                File[] files = filePath.listFiles();
                for (File file : files) {
                    if (file.isDirectory()) {
                        if (file.list().length > 0 ) {
                           deleteFiles(file);
                        }
                        file.delete();
                    } else {
                        file.delete();
                    }
                }
                filePath.delete();
            } else {
                filePath.delete();
            }
        }
    }

    /**
     * If the file cannot be opened the error is only printed and nothing is written.
     */
    public static void saveFile(InputStream input, File file) {

        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(file);
            saveFile(input, fo);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 5 KiB chunks until read returns 0 or -1, logging each chunk, then closes both
     * streams even after a write error; a null input only closes the output, leaving an empty
     * file.
     */
    public static void saveFile(InputStream input, FileOutputStream fo) {
        if (input != null) {
            byte[] buffer = new byte[5 * 1024];
            int i;
            try {
                while ((i = input.read(buffer)) > 0) {
                    Log.i(AbsApplication.APP_LOG_TAG, "saveFile save");
                    fo.write(buffer, 0, i);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fo.close();
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                fo.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false after printing any exception, true otherwise. A folder gets entry names
     * relative to its parent, so zipping /a/b holding c.txt gives the entry /b/c.txt; a single
     * file becomes one entry named by its last path component.
     */
    public static boolean zipFileAtPath(String sourcePath, String toLocation) {
        final int BUFFER = 2048;
        File sourceFile = new File(sourcePath);
        try {
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(toLocation);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
            if (sourceFile.isDirectory()) {
                zipSubFolder(out, sourceFile, sourceFile.getParent().length());
            } else {
                byte data[] = new byte[BUFFER];
                FileInputStream fi = new FileInputStream(sourcePath);
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(getLastPathComponent(sourcePath));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
            // Closing the zip stream writes the archive's central directory and closes dest
            // through the buffered stream.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Only files become entries, so empty folders are left out; basePathLength stays fixed through
     * the recursion so nested files keep their full relative path.
     */
    private static void zipSubFolder(ZipOutputStream out, File folder, int basePathLength) throws IOException {

        final int BUFFER = 2048;

        File[] fileList = folder.listFiles();
        BufferedInputStream origin = null;
        for (File file : fileList) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength);
            } else {
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath
                        .substring(basePathLength);
                FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                origin = new BufferedInputStream(fi, BUFFER);
                ZipEntry entry = new ZipEntry(relativePath);
                out.putNextEntry(entry);
                int count;
                byte data[] = new byte[BUFFER];
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }
        }
    }

    public static String getLastPathComponent(String filePath) {
        // Splitting on / drops trailing empty strings, so "/x/y/" gives "y" just as "/x/y" does.
        String[] segments = filePath.split("/");
        String lastPathComponent = segments[segments.length - 1];
        return lastPathComponent;
    }

    /**
     * Opening dst creates or truncates it; one transferFrom call is asked to copy the source's
     * whole size, and an IOException is only printed.
     */
    public static void copyFileTo(String src, String dst) {
        try {
            FileChannel inChannel = new FileInputStream(src).getChannel();
            FileChannel outChannel = new FileOutputStream(dst).getChannel();
            if (outChannel != null && inChannel != null) {
                outChannel.transferFrom(inChannel, 0, inChannel.size());
            }
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Any existing printCache is deleted first, so each call hands back an empty folder.
     */
    public File getPrintCacheFolder() {
        File f = new File(getDatabaseFolder(), "printCache");
        if (f.exists()) {
            deleteFiles(f);
        }
        f.mkdirs();
        return f;
    }

    /**
     * Unlike readFileFromAssets, the name is taken from the assets root with no files/ prefix, and
     * any Context can be used.
     */
    public static String getStringFromAssetsFile(Context context, String fileName) {
        Stringer s = new Stringer();
        try {
            AssetManager mgr = context.getAssets();
            InputStream inIs = mgr.open(fileName);
            s = Stringer.convert(inIs, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return s.getBuilder().toString();
    }

}
