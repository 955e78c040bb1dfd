/**
 * Stand-in for a MusicXML score view that engraves and plays the score: this one reads only the
 * title (work-title, else movement-title) and the number of note elements, and draws those two
 * lines, scaled by the zoom. Tempo, transpose, metronome and the playing state are kept and read
 * back, but no score is drawn and no sound is played.
 */
package sheetmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

public class SheetMusicView extends View {
    private static final float TEXT_SIZE_SP = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private int noteCount;
    private int tempo = 120;
    private float zoom = 1f;
    private int transpose;
    private boolean metronome;
    private boolean playing;

    public SheetMusicView(Context context) {
        this(context, null);
    }

    public SheetMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    /**
     * Reads the score's title and counts its notes; what was read before a parse error is kept.
     */
    public void loadMusicXml(String xml) {
        String workTitle = "";
        String movementTitle = "";
        noteCount = 0;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if ("note".equals(name)) {
                    noteCount++;
                } else if ("work-title".equals(name)) {
                    workTitle = parser.nextText().trim();
                } else if ("movement-title".equals(name)) {
                    movementTitle = parser.nextText().trim();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        title = workTitle.isEmpty() ? movementTitle : workTitle;
        invalidate();
    }

    public void setTempo(int bpm) {
        this.tempo = bpm;
    }

    public int getTempo() {
        return tempo;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    /**
     * Semitones up (positive) or down (negative).
     */
    public void setTranspose(int semitones) {
        this.transpose = semitones;
    }

    public int getTranspose() {
        return transpose;
    }

    public void setMetronome(boolean on) {
        this.metronome = on;
    }

    public boolean isMetronome() {
        return metronome;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity * zoom;
        paint.setTextSize(size);
        float x = getPaddingLeft();
        float y = getPaddingTop() + size;
        canvas.drawText(title, x, y, paint);
        canvas.drawText(noteCount + " notes", x, y + size * 1.5f, paint);
    }
}
