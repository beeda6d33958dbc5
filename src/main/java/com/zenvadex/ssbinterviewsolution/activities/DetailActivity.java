/*
 * Fills five text views from string extras set by the screen that opened it; only the content
 * extra is transformed before it is shown.
 */
package com.zenvadex.ssbinterviewsolution.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvadex.ssbinterviewsolution.R;

import org.jsoup.Jsoup;

/** Shows the post handed over in the intent's extras. */
public class DetailActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        Intent intent = getIntent();
        TextView title = findViewById(R.id.detail_title);
        TextView date = findViewById(R.id.detail_date);
        TextView label = findViewById(R.id.detail_label);
        TextView author = findViewById(R.id.detail_author);
        TextView content = findViewById(R.id.detail_content);
        title.setText(intent.getStringExtra("title"));
        date.setText(intent.getStringExtra("date"));
        label.setText(intent.getStringExtra("label"));
        author.setText(intent.getStringExtra("authorName"));
        // The content extra holds HTML, and text() keeps only its text, so "<p>Speak
        // <b>first</b></p>" shows as "Speak first"; the other views show their extras as given.
        content.setText(Jsoup.parse(intent.getStringExtra("content")).text());
    }
}
