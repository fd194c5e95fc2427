/*
 * Simulates a Landolt-ring eye chart in which radio buttons pick a visual acuity v and a custom
 * panel redraws a ring sized from that v. init builds the layout, attaches one shared listener to
 * every button and starts a thread that sets v to 1.0 and repaints. main clears appletMode and
 * shows the applet in a frame, where the String constructor calls init itself. The panel's paint
 * override stores its size in w2 and h2 before paint2 reads them.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

/**************************************<br>
 * ランドルト環による視力検査のシミュレーション<br>
 **************************************/
@SuppressWarnings("serial")
public class Landolt extends JApplet implements Runnable {
	static String version = "[Ver 1.0]";
	static int appletMode = 1;				// Applet(1), Application(0)

    Thread th = null;
    int calcFlag = 0;

	JPanel p1 = new JPanel();
	JLabel lab1 = new JLabel("視力", JLabel.CENTER);

	JRadioButton rb[];
	
	JPanel p2 = new JPanel();
	int w2, h2;
	double v = 1.0;			// 視力
	double c , r;			// すきま(隙間), リング半径
	/**
	 * Pixels per millimetre, applied to every length in paint2 before drawing.
	 */
	double sf = 4.0;		// ScaleFactor
	
	DecimalFormat df3 = new DecimalFormat("0.000");
	DecimalFormat df6 = new DecimalFormat("0.000000");

	Border border1, border2;

	/******************* Application 起動 *******************/
	public static void main(String args[]) {
		//--- アプリケーション起動 ---
		appletMode = 0;
	    JFrame frame = new JFrame("Landolt: ランドルト環による視力表 " + version);
	    frame.getContentPane().add(new Landolt("Win"));
	    frame.setSize(500,450);
	    frame.setVisible(true);
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	/******************* コンストラクタ *******************/
    public Landolt() {
    }

	public Landolt(String OS) {
		this.init();		// アプリケーションの場合は、init()を明示的に呼び出す。
	}

	/****************** 初期化 *****************/
	public void init() {
		//--- アプレット起動時のみ利用 ---
		if( appletMode == 1 ) {
		}

	    //--- 画面構成 ---
		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());

		border1 = BorderFactory.createLineBorder(Color.GREEN, 1);
		border2 = BorderFactory.createLineBorder(Color.ORANGE, 2);

		//--- 視力選択ボタン ---
		p1.setLayout(new GridLayout(2, 7));
		// The label fills the first cell, so the 13 buttons fill the remaining 13 cells of the 2x7
		// grid.
		p1.add(lab1);
		
		rb = new JRadioButton[] {
			new JRadioButton("0.1"),
			new JRadioButton("0.2"),
			new JRadioButton("0.3"),
			new JRadioButton("0.4"),
			new JRadioButton("0.5"),
			new JRadioButton("0.6"),
			new JRadioButton("0.7"),
			new JRadioButton("0.8"),
			new JRadioButton("0.9"),
			new JRadioButton("1.0", true),
			new JRadioButton("1.2"),
			new JRadioButton("1.5"),
			new JRadioButton("2.0")
		};
		// The group keeps exactly one acuity selected at a time.
		ButtonGroup bg = new ButtonGroup();
		for(int i=0; i<rb.length; i++) {
			p1.add(rb[i]);
			bg.add(rb[i]);
		}
		cp.add(p1, BorderLayout.NORTH);
		
		//--- ランドルト環表示 ---
		p2 = new JPanel() {
        	public void paint(Graphics g){
        		super.paint(g);

    			// Size is reread on every paint so the ring stays centred after the panel is
    			// resized.
    			w2 = this.getWidth();	h2 = this.getHeight();

    			paint2(g);
        	}
        };
        cp.add(p2);

        ActionListener al = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JRadioButton rb2 = (JRadioButton)e.getSource();
				// Each button label is parsed as the new acuity, so every label must be a valid
				// number.
				v = Double.parseDouble(rb2.getText());
				repaint();
			}
		};
		for(int i=0; i<rb.length; i++) rb[i].addActionListener(al);
		
		//--- Thread start ---
		th = new Thread(this);
		th.start();

		repaint();
	}

	/************** ランドルト環表示 **************/
    public void paint2(Graphics g) {
   		int cx, cy;

   		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w2-1, h2-1);

		// Centre sits at three fifths of the width, leaving the left side free for the text lines.
		cx = w2*3/5;	cy = h2/2;		// 中心座標

		// For v = 1.0, gap c = 1.5 mm and radius r = 3.75 mm, so the diameter is 7.5 mm; halving v
		// doubles both.
		c = 1.5/v;		r = c*5.0/2.0;	// すきま, リング半径
   		
   		// With sf = 4 and v = 1.0 this gives iC = 6, iR = 15 and iR2 = 9 pixels, each truncated
   		// toward zero.
   		int iC = (int)(c*sf), iR = (int)(r*sf), iR2 = (int)((r-c)*sf);

   		//--- 円 ---
   		g.setColor(Color.BLACK);
   		g.fillOval(cx-iR, cy-iR, 2*iR, 2*iR);
   	
   		g.setColor(Color.WHITE);
   		g.fillOval(cx-iR2, cy-iR2, 2*iR2, 2*iR2);
   		// A white bar iC pixels tall, running from the centre to the outer edge, cuts the gap on
   		// the ring's right side.
   		g.fillRect(cx, cy-iC/2, iR, iC);
   	
   		g.setColor(Color.BLUE);
   		g.drawString("視角　：" + df3.format(1.0/v) + " 分", 10, h2/15);
   		g.drawString("直径　：" + df3.format(2*r) + " mm", 10, h2*2/15);
   		g.drawString("すきま：" + df3.format(c) + " mm", 10, h2*3/15);
    }

	/************** [Run] 初期表示 **************/
    public void run() {
    	System.out.println("+++ run() +++");

    	// Runs once after start, forcing acuity back to 1.0 and redrawing.
    	v = 1.0;
		repaint();
	}
}
