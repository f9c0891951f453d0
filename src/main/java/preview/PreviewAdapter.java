/*
 * Fills an ArrayAdapter with asset paths at construction, choosing the folders from the special
 * flag, the user's text and the keyboard language, and lists each folder's files in sorted order.
 * getView then draws every path in a reused NameArtPreviewLayout with the split words, and routes
 * taps to the abstract onOptionsClick, which the screen implements. words is final and the list is
 * filled only here, so new text needs a new adapter.
 */
package preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renlazo.hindinameart.R;
import com.renlazo.hindinameart.custom_art.NameArtPreviewLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.artdata.ArtAssets;

/**
 * The art gallery's grid: one NameArtPreviewLayout cell per name-art file of the chosen asset
 * folders, drawn with the user's words. A tap on a cell hands its asset path to onOptionsClick.
 */
public abstract class PreviewAdapter extends ArrayAdapter<String> {
    /** The user's words, or null to keep each art's own texts. */
    private final String[] words;

    /**
     * A special set shows its own folder. Without user text both name-art folders show with their
     * own texts; otherwise the folder for that many words, in Hindi or English by keyboard.
     */
    public PreviewAdapter(Context context, int resource, String userText, boolean hindiKeyboard,
                          boolean isSpecial, String specialFolder) {
        super(context, resource, new ArrayList<String>());
        words = splitWords(userText);
        String[] folders;
        if (isSpecial) {
            folders = new String[]{specialFolder};
        } else if (userText == null) {
            // Only the first folder of each language is shown here.
            folders = new String[]{ArtAssets.hindiNameArtFolders[0], ArtAssets.englishNameArtFolders[0]};
        } else {
            // Text that is blank or only spaces splits to null and counts as one word. So "  "
            // picks the one-word folders, "red sky" picks the two-word folders, and four or more
            // words use the three-word folders.
            int count = words == null ? 1 : words.length;
            if (count <= 1) {
                folders = hindiKeyboard ? ArtAssets.hindiOneWordArtFolders : ArtAssets.englishOneWordArtFolders;
            } else if (count == 2) {
                folders = hindiKeyboard ? ArtAssets.hindiTwoWordArtFolders : ArtAssets.englishTwoWordArtFolders;
            } else {
                folders = hindiKeyboard ? ArtAssets.hindiThreeWordArtFolders : ArtAssets.englishThreeWordArtFolders;
            }
        }
        for (String folder : folders) {
            addAll(listArtFiles(context, folder));
        }
    }

    /** Called with the tapped cell's asset path and the cell, whose drawing is the art. */
    public abstract void onOptionsClick(String path, View view);

    private static String[] splitWords(String text) {
        if (text == null) {
            return null;
        }
        List<String> words = new ArrayList<>();
        // Splitting on a single space leaves empty tokens between repeated spaces. These are
        // dropped, so "  red   sky " yields red and sky.
        for (String token : text.split(" ")) {
            if (token.trim().length() > 0) {
                words.add(token.trim());
            }
        }
        // Returns null rather than an empty array, so callers handle a single case for "no words".
        return words.isEmpty() ? null : words.toArray(new String[0]);
    }

    private static List<String> listArtFiles(Context context, String folder) {
        List<String> paths = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            // Sorting puts the cells in name order within each folder.
            Arrays.sort(names);
            for (String name : names) {
                paths.add(folder + "/" + name);
            }
        } catch (IOException e) {
            // a missing folder lists nothing
        }
        return paths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are. The root of the inflated layout must be a
        // NameArtPreviewLayout for these casts to succeed.
        NameArtPreviewLayout cell = (NameArtPreviewLayout) convertView;
        if (cell == null) {
            cell = (NameArtPreviewLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.preview_cell, parent, false);
        }
        final String path = getItem(position);
        cell.updateArt(path, words, getContext().getAssets());
        // Set again on every bind, so a recycled cell reports its current path and not the one it
        // showed before.
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsClick(path, v);
            }
        });
        return cell;
    }
}
