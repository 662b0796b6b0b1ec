// Stand-in for Minecraft's server connection: packets are recorded in order, not sent.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public final class ServerGamePacketListenerImpl {
	public final List<Packet> sent = new ArrayList<>();

	public void send(Packet packet) {
		sent.add(packet);
	}
}
