/*
 * Reads one role from a stream: the version and image count bytes, then that many image names,
 * loading each image in order. It then hands the stream, the version and the loaded images to
 * RoleEx.loadRoleEx. The stream must be positioned at the start of this data.
 */
package engine.decoder;

import framework.ui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One role of LMain.animationExs, read from assets/animex/ID.bin: a byte version (LayerEx reads a
 * mirror flag from 2 on, FrameEx stacks layers bottom first from 3 on), a byte image count, each
 * image's name as Image.createImage takes it (writeUTF), then the role as RoleEx reads it. A
 * frame's origin is the role's position: units stand on it, effects are centred on it.
 * <p>
 * Ids and actions. Units have 0 walk, 1 attack, 2 die, 3 stand: heroes 22 GuanYu, 39 XiaHouDun,
 * 47 GanNing, 27 CaoCao, 56 SunQuan, 48 LiuBei, 51 MengHuo, 50 ZhangJiao (hero types 1 to 8);
 * enemies 30, 36, 37. Effects have one looping action 0: 23 hit, 64 skill, 24 fire, 25 blade,
 * 40 eye, 45 rage, 46 wave, 55 feather, 54 quake, 49 and 52 hit, 61 jump, 63 beast, 53 roar, and
 * 62 the store's reveal flash.
 */
public class AnimationEx {
    public ArrayList<Image> usedImages = new ArrayList<Image>();
    public RoleEx role;

    public AnimationEx(int id, DataInputStream dis) throws IOException {
        int version = dis.readByte();
        // readByte is signed, so a count above 127 reads as negative and the loop loads no images.
        int imageNum = dis.readByte();
        for (int i = 0; i < imageNum; i++) {
            // Image.createImage adds .png and returns null when the asset is missing or cannot be
            // decoded, so the list can hold null at that position.
            this.usedImages.add(Image.createImage(dis.readUTF()));
        }
        // The role is built last because loadRoleEx takes the list of images already loaded.
        this.role = new RoleEx(id);
        this.role.loadRoleEx(dis, version, this.usedImages);
    }
}
