/*
 * Builds a two-row applet with play and stop buttons above an optional label, each styled from
 * page parameters. init loads the clip relative to the document base and disables both buttons
 * when no file is given or no clip is obtained. action then compares the clicked button's label
 * with the stored play and stop texts to play or stop the clip, and stop silences the clip
 * whenever the applet is stopped.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;

public class SoundConsole extends Applet {
    AudioClip clip;  //the audio clip to play
    Button play, stop;
    String audio_file; //the name of the file to play
    Color bg_color = Color.red;
    Color fg_color = Color.blue;
    Label label;
    String labelText;
    Panel button_panel, label_panel;
    String play_label = "Play Sound";
    String stop_label = "Stop Sound";
    Font font;
    Font buttonfont;
    
    public void init() {
        String bg_color_Str = getParameter("BackgroundColor");
      	String fg_color_Str = getParameter("ForegroundColor");
        labelText = getParameter("Label");
        // getParameter overwrites the field default, so a missing value is restored afterward;
        // action matches button labels against these fields, so they must stay equal to the button
        // texts.
        play_label = getParameter("PlayText");
        if(play_label == null) play_label = "Play Sound";
        stop_label = getParameter("StopText");
    	if (stop_label == null) stop_label= "Stop Sound";
        String font_str = getParameter("Font");
        String fontStyle_str = getParameter("FontStyle");
        String fontSize_str = getParameter("FontSize");
        audio_file = getParameter("AudioFile");
          
        //Get the font parameters, if they're valid
        try {
          int fontStyle_int = 0;
          if (fontSize_str == null) fontSize_str = "12";
          // Each test is independent and case-insensitive; any other style word leaves plain (0),
          // and BoldItalic adds the BOLD and ITALIC flags together.
          if (fontStyle_str != null && fontStyle_str.equalsIgnoreCase("Bold")) fontStyle_int = Font.BOLD;
          if (fontStyle_str != null && fontStyle_str.equalsIgnoreCase("Italic"))  fontStyle_int = Font.ITALIC;
          if (fontStyle_str != null && fontStyle_str.equalsIgnoreCase("BoldItalic"))	fontStyle_int = (Font.BOLD + Font.ITALIC); 
          if (font_str == null) font_str="Dialog";  //default font
          // A non-numeric size makes parseInt throw, so font stays null and the buttons keep their
          // default font.
          font = new Font(font_str, fontStyle_int, Integer.parseInt(fontSize_str));
        	} catch(Exception e) {}  //parsing/string isn't a font, so do default			
      	/* Background and Foreground colors are given as decimal integers */
      	try {
            // Colors are parsed as decimal, not hex: 16711680 gives pure red. An unparsable value
            // keeps the red and blue defaults.
            if( bg_color_Str != null) bg_color = new Color(Integer.parseInt(bg_color_Str));
        } catch(Exception e) {}
        try {
            if( fg_color_Str != null ) fg_color = new Color(Integer.parseInt(fg_color_Str));
        } catch(Exception e) {}

        if(bg_color != null) setBackground(bg_color);
        else bg_color = getBackground();

        if(fg_color != null) setForeground(fg_color);
        else fg_color = getForeground();
        
        if(audio_file == null)
    		System.out.println("You must specify the audio file as parameter \"AudioFile\"");

        if(audio_file != null) {
        	clip = getAudioClip(getDocumentBase(), audio_file);
            if(clip == null) {
            	System.out.println("Error getting "+audio_file+". " + "Make sure the file exists and is an audio file");
               // The error text replaces any Label parameter so the failure appears in the label
               // row.
               labelText = ("Error loading "+audio_file);	
       		}
        }      

        setLayout(new GridLayout(2, 1));
        button_panel = new Panel();
        add(button_panel);
        label_panel = new Panel();
        add(label_panel);

        play = new Button(play_label);
        stop = new Button(stop_label);
        try {
          if (font != null) {
            play.setFont(font); 
            stop.setFont(font);
          }
        } catch (Exception e) {}
        button_panel.add(play);
        button_panel.add(stop);
        if(labelText != null) {
           label = new Label(labelText);
           label_panel.add(label);
        } 
        // Disabled buttons send no actions, so action never calls play or stop on a null clip.
        if (audio_file == null || clip == null) {
          play.disable();
          stop.disable();
        }
    }
    
    public boolean action(Event evt, Object argument) {
        // Events from other targets are consumed without effect.
        if ((evt.target instanceof Button) == false) return true;  
        // If the play and stop texts are equal, the play branch always wins.
        if(argument.equals(play_label))clip.play();
		else if(argument.equals(stop_label)) clip.stop();
        return true;
    }

	public void stop() { //kill the sound if the browser session goes away
		if (clip != null) clip.stop();
	}
    
}
