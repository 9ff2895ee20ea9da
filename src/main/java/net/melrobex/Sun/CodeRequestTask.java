/*
 * Runs one code request on the AsyncTask background thread. fetchCode serialises an EUI address,
 * the flag byte and the number, RSA-encrypts them with the public key the constructor loads, and
 * sends the result over TCP behind an MD5 checksum. It then reads a 16-byte checksum and a status
 * byte, and sets result only when the checksum matches the expected digest. cancelFlag is shared
 * with cancelIfPending and marks the point after which a new code is accepted and cancelling is
 * refused.
 */
package net.melrobex.Sun;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.ParseException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import net.melrobex.Moon.R;
import net.melrobex.Sys.BaseActivity;
import net.melrobex.Sys.EuiAddress;
import net.melrobex.Sys.MacFormatException;
import net.melrobex.Sys.Oid;
import net.melrobex.ber.IntValue;
import net.melrobex.ber.LongValue;
import net.melrobex.ber.SubidentifierValue;
import net.melrobex.holder.ObjectHolder;
import net.melrobex.serial.SerializerRegistry;

public class CodeRequestTask extends AsyncTask
{
	/**
	 * Holds the number parsed as an integer, or the 4 code bytes from the server after a
	 * NouveauCodeValide reply.
	 */
	public IntValue	request;
	public CodeResult		result;
	public final String		number;
	byte					flag;
	/**
	 * Becomes true once a new code is accepted. Its own monitor makes fetchCode and
	 * cancelIfPending agree on whether cancelling is still allowed.
	 */
	private final ObjectHolder	cancelFlag	= new ObjectHolder(false);
	private Cipher				encryptCipher;
	private Cipher				decryptCipher;

	/**
	 * Loads the public key and prepares both RSA ciphers. Every checked failure, including reading
	 * the resource, is rethrown as an Error.
	 */
	public CodeRequestTask(String number, byte flag)
	{
		this.number = number;
		this.flag = flag;

		InputStream is = BaseActivity.current().getResources().openRawResource(R.raw.syldenetrsapublic2048);
		
		try
		{
			byte[] keyBytes = new byte[294];
			
			is.read(keyBytes);

			X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);

			PublicKey publicKey = KeyFactory.getInstance("RSA", "BC").generatePublic(spec);

			encryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
			encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
			decryptCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "BC");
			decryptCipher.init(Cipher.DECRYPT_MODE, publicKey);
		}
		catch (InvalidKeySpecException kse)
		{
			throw new Error(kse);
		}
		catch (NoSuchAlgorithmException acnfe)
		{
			throw new Error(acnfe);
		}
		catch (NoSuchProviderException nspe)
		{
			throw new Error(nspe);
		}
		catch (IOException ioe)
		{
			throw new Error(ioe);
		}
		catch (NoSuchPaddingException npe)
		{
			throw new Error(npe);
		}
		catch (InvalidKeyException ike)
		{
			throw new Error(ike);
		}
		finally
		{
			try
			{
				is.close();
			}
			catch (IOException e)
			{
				throw new Error(e);
			}
		}
	}

	/**
	 * Returns null on every path that does not throw; the outcome is left in result. Body layout:
	 * the address, the flag byte, then either 1 plus the integer or 0 plus the number as text.
	 */
	protected Void fetchCode(EuiAddress... input)
	{
		// This stays the result unless a reply with a matching checksum arrives.
		result = CodeResult.ErreurReseau;

		ByteArrayOutputStream clearStream = new ByteArrayOutputStream();
		boolean oldCodeValid = false;
		
		try
		{
			LongValue.codec.write(input[0], clearStream, SerializerRegistry.excluding);

			SubidentifierValue.codec.write(new InitialPayload(this), clearStream, SerializerRegistry.excluding);
			
			try
			{
				// The request is built before the 1 marker is written, so a number that fails to
				// parse adds no byte ahead of the 0 branch.
				request = new ParamsRequest(this);
				
				clearStream.write(1);
				IntValue.codec.write(request, clearStream, SerializerRegistry.excluding);
				oldCodeValid = true;
			}
			catch (ParseException e)
			{
			}
			catch (MacFormatException e)
			{
			}
				
			if (!oldCodeValid)
			{
				clearStream.write(0);
				Oid.codec.write(new ResultPayload(this), clearStream, SerializerRegistry.excluding);
			}
		}
		catch (IOException ioe)
		{
			throw new Error(ioe);
		}
		
		byte[] encrypted;
		
		try
		{
			encrypted = encryptCipher.doFinal(clearStream.toByteArray());
		}
		catch (IllegalBlockSizeException ibse)
		{
			throw new Error(ibse);
		}
		catch (BadPaddingException bpe)
		{
			throw new Error(bpe);
		}

		Socket socket = new Socket();

		// Connection and read failures are swallowed below, which leaves ErreurReseau. The finally
		// block closes the socket on every exit, including the early returns.
		try
		{
			socket.connect(new InetSocketAddress("voucher.service.example", 64000));

			OutputStream outputStream = socket.getOutputStream();
			
			outputStream.write(0);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();

			// The checksum covers the same leading 0 byte sent first, followed by the encrypted
			// body.
			stream.write(0);
			stream.write(encrypted);	
			outputStream.write(MessageDigest.getInstance("MD5").digest(stream.toByteArray()));
			outputStream.write(encrypted);
			outputStream.flush();

			InputStream inputStream = socket.getInputStream();
			int byteRead;
			int read = 0;
			byte[] hash = new byte[16];

			// The reply starts with a 16-byte MD5 checksum, followed by a status byte
			do
			{
				byteRead = inputStream.read(hash, read, 16 - read);

				if (byteRead <= 0)
				{
					return null;
				}

				read += byteRead;
			}
			while (read < 16);

			boolean checksumValid;
			// read returns -1 at end of stream; that falls to default and keeps ErreurReseau.
			int reply = inputStream.read();

			switch (reply)
			{
				case 0:
					// Status 0 carries no payload, so the hash must equal the MD5 of the single
					// byte 0.
					checksumValid = Arrays.equals(hash, MessageDigest.getInstance("MD5").digest(new byte[] { 0 }));

					if (checksumValid)
					{
						result = CodeResult.CodeFaux;
					}

					break;

				case 1:
					
					if (oldCodeValid)
					{
						checksumValid = Arrays.equals(hash, MessageDigest.getInstance("MD5").digest(new byte[] { 1 }));
						
						if (checksumValid)
						{
							result = CodeResult.AncienCodeConfirme;
						}
					}
					else
					{
						// A new code follows as 4 bytes, covered by the checksum
						byte[] code = new byte[4];

						read = 0;
						
						do
						{
							byteRead = inputStream.read(code, read, 4 - read);

							if (byteRead <= 0)
							{
								return null;
							}

							read += byteRead;
						}
						while (read < 4);
						
						stream = new ByteArrayOutputStream();
						stream.write(1);
						stream.write(code);
						
						// The hash must equal the MD5 of the byte 1 followed by the 4 code bytes.
						checksumValid = Arrays.equals(hash, MessageDigest.getInstance("MD5").digest(stream.toByteArray()));
						
						if (checksumValid)
						{
							request = new IntValue();
							request.setBytes(code);
							result = CodeResult.NouveauCodeValide;

							// isCancelled is checked and the flag set under one lock. A cancel
							// therefore either wins first, so no code is written back, or is
							// refused afterwards by cancelIfPending.
							synchronized (cancelFlag)
							{
								if (isCancelled())
								{
									return null;
								}

								cancelFlag.value = true;
							}

							outputStream.write(code);
							outputStream.flush();
						}
					}

					break;

				default:
					break;
			}
		}
		catch (IOException e)
		{
		}
		catch (NoSuchAlgorithmException nsae)
		{
			throw new Error(nsae);
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
			}
		}

		return null;
	}

	/**
	 * Cancels without interrupting the task and returns true, unless a new code was already
	 * accepted; in that case it returns false and lets the task finish.
	 */
	public boolean cancelIfPending()
	{
		synchronized (cancelFlag)
		{
			if ((Boolean) cancelFlag.value)
			{
				return false;
			}

			cancel(false);
			
			return true;
		}
	}

	@Override
	protected Object doInBackground(Object[] params)
	{
		// params[0] must be an EuiAddress; the return value is always null.
		return fetchCode((EuiAddress) params[0]);
	}
}
