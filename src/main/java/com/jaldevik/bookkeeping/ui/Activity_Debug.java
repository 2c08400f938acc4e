/*
 * Screen for viewing and deleting the app's log file: the check button reads the log text through
 * LogFiles into a text view, and the delete button deletes the file through LogFiles. Both buttons
 * share this activity as their click listener.
 */
package com.jaldevik.bookkeeping.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaldevik.bookkeeping.R;
import com.jaldevik.bookkeeping.util.log.LogFiles;

public class Activity_Debug extends AppCompatActivity implements View.OnClickListener {
    TextView logView;
    private Button checkButton;
    private Button deleteButton;

    public static void start(Context context){
        context.startActivity(new Intent(context,Activity_Debug.class));
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_check:
                logView.setText(LogFiles.readLogText());
                break;
            case R.id.btn_delete:
                // The text view keeps its old text until check is pressed again.
                LogFiles.deleteFile();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        logView = findViewById(R.id.tv_log);

        checkButton = findViewById(R.id.btn_check);
        deleteButton = findViewById(R.id.btn_delete);
        checkButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }
}
