/*
 * Keeps a six-entry high-score table and the current level as static state, and saves each to its
 * own MIDP record store. "rms1" holds one record of six int-score and UTF-name pairs, and "level1"
 * holds one record with a single int. savescore sorts the passed arrays in place before writing,
 * so the saved record and the in-memory arrays both end up highest first, and readscore reads them
 * back in that order. Each call opens and closes its store. Exceptions are only printed, which
 * leaves the arrays partly read or varlevel unchanged.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class RMS
{
    static RecordStore rstore;
    static RecordStore levelstore;
    static ByteArrayOutputStream baos;
    static ByteArrayInputStream bais;
    static DataOutputStream dos;
    static DataInputStream dis;
    static byte bytes[];
    static String names[] = {"A", "B", "C", "D", "E", "F"};
    static int scores[] = {0, 0, 0, 0, 0, 0};
    static int varlevel=1;
    MonkeyBusiness midlet;

    /**
     * Exchange sort, highest score first: when a later score is strictly greater, the scores and
     * their names swap together so the pairs stay matched. For example {5, 9, 3} becomes {9, 5,
     * 3}, and equal scores never swap.
     */
    static void sort(String[] n, int[] s)
    {
        for(int i = 0; i < s.length - 1; i++) {
            for(int j = i + 1; j < s.length; j++) {
                if(s[i] < s[j]) {
                int temp = s[i];
                s[i] = s[j];
                s[j] = temp;
                String stemp = n[i];
                n[i] = n[j];
                n[j] = stemp;
                }
            }

        }
    }

    static void savescore(String n[], int s[])
    {
        try
        {
            rstore = RecordStore.openRecordStore("rms1", true);
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            sort(n, s);
            for(int i = 0; i < n.length; i++)
            {

                dos.writeInt(s[i]);
                dos.writeUTF(n[i]);
			}
            bytes = baos.toByteArray();
            // Only record ID 1 is used: addRecord creates it in an empty store, and later saves
            // overwrite it.
            if(rstore.getNumRecords() > 0)
                rstore.setRecord(1, bytes, 0, bytes.length);
            else
                rstore.addRecord(bytes, 0, bytes.length);
            rstore.closeRecordStore();
            dos = null;
            baos = null;
        }
        catch(Exception e)
        {
            System.out.println("Exception caught " + e);
        }
    }

    static void readscore(String n[], int s[])
    {
	    try
	    {
		    rstore = RecordStore.openRecordStore("rms1", true);
		    if(rstore.getNumRecords() > 0) {
			    bytes = rstore.getRecord(1);
			    bais = new ByteArrayInputStream(bytes);
			    dis = new DataInputStream(bais);
			    // Reads exactly n.length pairs, so the arrays must be as long as the table that
			    // was saved.
			    for(int i = 0; i < n.length; i++)
			    {
				    s[i] = dis.readInt();
				    n[i] = dis.readUTF();
			    }
			    dis = null;
			    bais = null;
			}
			rstore.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}
	static void savelevel()
	{
	    try
	    {
		    levelstore = RecordStore.openRecordStore("level1", true);
		    baos = new ByteArrayOutputStream();
		    dos = new DataOutputStream(baos);
		    dos.writeInt(varlevel);
		    bytes = baos.toByteArray();
		    if(levelstore.getNumRecords() > 0)
			    levelstore.setRecord(1, bytes, 0, bytes.length);
		    else
			    levelstore.addRecord(bytes, 0, bytes.length);
		    levelstore.closeRecordStore();
		    dos = null;
		    baos = null;
		}
		catch(Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}
	static void getLevel()
	{
	    try
	    {
		    levelstore = RecordStore.openRecordStore("level1", true);
		    if(levelstore.getNumRecords() > 0)
		    {
			    bytes = levelstore.getRecord(1);
			    bais = new ByteArrayInputStream(bytes);
			    dis = new DataInputStream(bais);
			    varlevel = dis.readInt();
			    dis = null;
			    bais = null;
			}
			levelstore.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("Exception caught " + e);
		}
	}

}
