/*
 * Holds a character animation as a list of actions loaded from a stream and indexed by action id.
 * It resets, or checks whether playback has finished, for a single action, and can reset all of
 * them.
 */
package engine.decoder;

import framework.ui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RoleEx {
    private byte[] m_Goods;
    private byte[] m_GoodsGailv;
    private byte m_GoodsNum;
    private byte m_Level;
    private int m_iAP;
    private int m_iAPbaseMax;
    private int m_iAPbaseMin;
    private int m_iDP;
    private int m_iDPbase;
    private int m_iExp;
    private int m_iHP;
    private int m_iMP;
    private int m_iMaxHp;
    private int m_iMaxMP;
    private int m_iMoney;
    public int m_iX;
    public int m_iY;
    private String m_strName;
    private byte m_Type;
    public int m_actID;
    public ArrayList<ActionEx> vecRoleAction = new ArrayList();
    /**
     * Index into LMain.animationExs; LayerEx reaches it through frame and action to find its image
     * list.
     */
    public int animExIndex;

    public RoleEx(int editAnimIndex) {
        this.animExIndex = editAnimIndex;
    }

    /**
     * actID is a list index, so it must be below the number of loaded actions.
     */
    public void reset(int actID) {
        this.vecRoleAction.get(actID).reset();
    }

    public void reset() {
        int i = 0;
        while (i < this.vecRoleAction.size()) {
            this.vecRoleAction.get(i).reset();
            i++;
        }
    }

    public boolean isAnimFinish(int actID) {
        return this.vecRoleAction.get(actID).isAnimFinish();
    }

    public void loadRoleEx(DataInputStream dis, int version, ArrayList<Image> imgList) {
        try {
            byte actionNum = dis.readByte();
            int i = 0;
            while (i < actionNum) {
                ActionEx roleAction = new ActionEx(this);
                roleAction.loadActionEx(dis, version, imgList);
                this.vecRoleAction.add(roleAction);
                i++;
            }
            // After the actions, the stream holds uintNum groups, each a byte count followed by
            // that many bytes. They are read and discarded only to move past them.
            byte uintNum = dis.readByte();
            i = 0;
            while (i < uintNum) {
                byte actIDNum = dis.readByte();
                int j = 0;
                while (j < actIDNum) {
                    dis.readByte();
                    j++;
                }
                i++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
