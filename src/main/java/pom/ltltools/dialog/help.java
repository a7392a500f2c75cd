/*
 * A dialog using the help_dlg layout that, once run gives it bounds, moves itself every 100 ms by
 * changing its window layout position. The runnable applies the current position, steps it, and
 * reposts itself until the button click or detaching from the window removes it.
 */
package pom.ltltools.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import pom.ltltools.R;

public class help extends AlertDialog {
	private Button help_dlg_btn;
	private Handler handler = new Handler();
    private Runnable runnable = new Runnable(){
        @Override
        public void run(){
        	lp.x = m_cx;
        	lp.y = m_cy;
        	// With run(200, 100) the start is (100, 50); the next tick stores x 107 and y 40, and
        	// the clamp raises y to 100, so y stays at its bound while x climbs by 7 until it is
        	// clamped at 200.
        	m_cx += 7;
        	m_cy -= 10;
        	if (m_cx >= m_mx)m_cx = m_mx;
        	if (m_cy <= m_my)m_cy = m_my;
        	onWindowAttributesChanged(lp);
        	show();
        	System.out.println("x=" + m_cx + " y=" + m_cy);
        	// Once both coordinates sit at their bounds, the next move starts again from the
        	// midpoint, so the motion repeats.
        	if (m_cx == m_mx && m_cy ==m_my){
        		m_cx = m_mx/2;
            	m_cy = m_my/2;
        	}
            handler.postDelayed(this, 100);
        }
    };
	private Window win = getWindow();
	WindowManager.LayoutParams lp = win.getAttributes();
	private int m_mx;
	private int m_my;
	private int m_cx = 0;
	private int m_cy = 0;
	public help(Context context) {
        super(context, R.style.dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_dlg); 
		help_dlg_btn = (Button)findViewById(R.id.help_dlg_btn);//当前page的按钮
		help_dlg_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				handler.removeCallbacks(runnable);
				dismiss();
			}
		});
	}

	/** Closing by the back key, or with the activity, also stops the reposting runnable. */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		handler.removeCallbacks(runnable);
	}

	/**
	 * Sets the bounds, starts from half of each, and schedules the first move 100 ms later;
	 * touching outside the dialog does not close it.
	 */
	public void run(int x, int y){
		m_mx = x;
		m_my = y;
    	m_cx = m_mx/2;
    	m_cy = m_my/2;
		setCanceledOnTouchOutside(false);
		handler.postDelayed(runnable, 100);
	}
}
