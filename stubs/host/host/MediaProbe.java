/*
 * Host stand-in (test side): what ffprobe (Debian's ffmpeg package) reports about a media file:
 * its streams, size and duration. The media store and metadata stand-ins read files through it;
 * a file is probed again only when its size or date changes.
 */
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class MediaProbe {
    private static final Map<String, MediaProbe> PROBES = new ConcurrentHashMap<>();

    final File file;
    boolean hasVideo;
    boolean hasAudio;
    int width;
    int height;
    long durationMs;

    private MediaProbe(File file) {
        this.file = file;
    }

    static MediaProbe of(File file) {
        String key = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
        MediaProbe probe = PROBES.get(key);
        if (probe == null) {
            probe = probe(file);
            PROBES.put(key, probe);
        }
        return probe;
    }

    private static MediaProbe probe(File file) {
        MediaProbe probe = new MediaProbe(file);
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error",
                    "-show_entries", "format=duration:stream=codec_type,width,height",
                    "-of", "default=noprint_wrappers=1", file.getAbsolutePath())
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                probe.read(line);
            }
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            throw new IllegalStateException("ffprobe is needed for the media stand-ins", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return probe;
    }

    private void read(String line) {
        String[] pair = line.split("=", 2);
        if (pair.length < 2) {
            return;
        }
        switch (pair[0]) {
            case "codec_type":
                hasVideo |= pair[1].equals("video");
                hasAudio |= pair[1].equals("audio");
                break;
            case "width":
                width = parseInt(pair[1], width);
                break;
            case "height":
                height = parseInt(pair[1], height);
                break;
            case "duration":
                try {
                    durationMs = Math.round(Double.parseDouble(pair[1]) * 1000);
                } catch (NumberFormatException ignored) {
                    // N/A for still images
                }
                break;
            default:
                break;
        }
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    String extension() {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    boolean isImage() {
        return extension().equals("png") || extension().equals("jpg") || extension().equals("jpeg");
    }

    String mimeType() {
        switch (extension()) {
            case "mp3": return "audio/mpeg";
            case "aac": return "audio/aac";
            case "wav": return "audio/x-wav";
            case "flac": return "audio/flac";
            case "m4a": return "audio/mp4";
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "mkv": return "video/x-matroska";
            case "3gp": return "video/3gpp";
            case "mov": return "video/quicktime";
            default: return hasVideo ? "video/" + extension() : "audio/" + extension();
        }
    }
}
