// Stand-in for the voucher server that CodeRequestTask reaches at voucher.service.example:64000.
// A licence server is not rebuilt: this one reads each request and always refuses the code.
package voucher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class VoucherServer extends Thread
{
	private final ServerSocket server;
	/* Well-formed requests read so far. */
	public volatile int requests;

	/* Listens on this machine's loopback at the voucher server's port. */
	public VoucherServer() throws IOException
	{
		server = new ServerSocket(64000, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
		start();
	}

	@Override
	public void run()
	{
		while (!server.isClosed())
		{
			try (Socket client = server.accept())
			{
				answer(new DataInputStream(client.getInputStream()), client.getOutputStream());
			}
			catch (IOException e)
			{
			}
		}
	}

	/*
	 * A request is a version byte, the MD5 of that byte and the RSA block, then the 256-byte RSA
	 * block. The refusal is the MD5 of the status byte 0, then that byte.
	 */
	private void answer(DataInputStream in, OutputStream out) throws IOException
	{
		byte[] checksum = new byte[16];
		byte[] block = new byte[256];
		byte version = in.readByte();
		in.readFully(checksum);
		in.readFully(block);
		MessageDigest md5 = md5();
		md5.update(version);
		if (!Arrays.equals(checksum, md5.digest(block)))
			return;
		requests++;
		out.write(md5().digest(new byte[] { 0 }));
		out.write(0);
		out.flush();
	}

	private static MessageDigest md5()
	{
		try
		{
			return MessageDigest.getInstance("MD5");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new Error(e);
		}
	}

	public void shutdown() throws IOException
	{
		server.close();
	}
}
