// Stand-in for Minecraft 1.12.2: the client's sound handler. It plays a sound only when the
// sounds.json of its domain defines it (else it reports the unknown sound event, as the game does),
// keeps what it played, ticks the tickable sounds that play and drops the finished ones.
package net.minecraft.client.audio;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;

public class SoundHandler implements ITickable {
    /** A sound event's entry in sounds.json: its name opens an object. */
    private static final Pattern EVENT = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\\{");
    private final Map<String, Set<String>> definedByDomain = new HashMap<String, Set<String>>();
    public final List<ISound> played = new ArrayList<ISound>();
    public final List<ISound> playing = new ArrayList<ISound>();

    private Set<String> defined(String domain) {
        Set<String> names = definedByDomain.get(domain);
        if (names == null) {
            names = new HashSet<String>();
            InputStream in = SoundHandler.class.getResourceAsStream("/assets/" + domain + "/sounds.json");
            if (in != null) {
                Matcher m = EVENT.matcher(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                while (m.find()) names.add(m.group(1));
            }
            definedByDomain.put(domain, names);
        }
        return names;
    }

    public void func_147682_a(ISound sound) {
        ResourceLocation loc = sound.func_147650_b();
        if (!defined(loc.func_110624_b()).contains(loc.func_110623_a())) {
            System.out.println("Unable to play unknown soundEvent: " + loc);
            return;
        }
        played.add(sound);
        playing.add(sound);
    }

    public void func_73660_a() {
        for (int i = 0; i < playing.size(); i++) {
            if (!(playing.get(i) instanceof ITickableSound)) continue;
            ITickableSound sound = (ITickableSound) playing.get(i);
            sound.func_73660_a();
            if (sound.func_147667_k()) playing.remove(i--);
        }
    }
}
