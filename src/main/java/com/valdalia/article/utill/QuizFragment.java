/*
 * Builds one page of a word quiz. newInstance picks the text for a slot (0 plural, 1 noun, 2
 * translation) and stores it in the fragment's arguments along with the slot and the word's
 * marker. onCreate reads the slot back, and onCreateView, which Android calls after onCreate, uses
 * it to choose the layout and to fill its textBox. Only the center slot shows the favorite star.
 */
package com.valdalia.article.utill;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valdalia.article.R;
import com.valdalia.article.model.WordInfo;

public class QuizFragment extends Fragment {
    int mPosition;

    public static QuizFragment newInstance(final int position,
                                           final WordInfo currentGerman,
                                           final String lang) {
        final QuizFragment f = new QuizFragment();
        final Bundle args = new Bundle();

        args.putInt("position", position);
        // Any position other than 0, 1 or 2 leaves the text empty.
        String text = "";
        switch (position) {
            case 0:
                text = currentGerman.getPlural();
                break;
            case 1:
                text = currentGerman.getNoun();
                break;
            case 2: {
                text = getTranslation(currentGerman, lang);
            } break;
            default:
                break;
        }

        args.putString("text", text);
        // The marker is stored for every position, but only the center page reads it; a value of 1
        // switches the star icon on.
        args.putInt("marker", currentGerman.getMarker());

        f.setArguments(args);
        return f;
    }

    /**
     * Chooses the translation by language code. A null code, or any code other than ko, fr, ru, es
     * or tr, falls back to English, so "de" gives getEn().
     */
    private static String getTranslation(final WordInfo currentGerman,
                                         final String lang){
        String text;
        if (lang == null) {
            text = currentGerman.getEn();
        } else if (lang.equals("ko")){
            text = currentGerman.getKo();
        }else if (lang.equals("fr")){
            text = currentGerman.getFr();
        }else if (lang.equals("ru")){
            text = currentGerman.getRu();
        }else if (lang.equals("es")){
            text = currentGerman.getEs();
        }else if (lang.equals("tr")){
            text = currentGerman.getTr();
        }else{
            text = currentGerman.getEn();
        }
        return text;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the position defaults to 0, which selects the side layout.
        mPosition = getArguments() != null ? getArguments().getInt("position") : 0;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final Bundle args = getArguments();

        View view = null;
        switch (mPosition) {
            case 0:
                view = inflater.inflate(R.layout.quiz_side, container, false);
                break;
            case 1:
                view = inflater.inflate(R.layout.quiz_center, container, false);
                final ImageButton btnFavorite = (ImageButton) view.findViewById(R.id.imageToggleFavorite);
                // Any marker other than 1 keeps the star icon that the layout already shows.
                if (args.getInt("marker") == 1) {
                    btnFavorite.setImageResource(R.drawable.icon_star_active);
                }
                break;
            case 2:
                view = inflater.inflate(R.layout.quiz_side, container, false);
                break;
            default:
                break;
        }
        // Both layouts must contain a view with the id textBox, which receives the text chosen in
        // newInstance.
        final TextView textbox = (TextView) view.findViewById(R.id.textBox);
        textbox.setText(args.getString("text"));
        return view;
    }
}
