/*
 * Runs an external command in a working directory and returns its combined standard output and
 * error as one string.
 */
package com.quarolix.udrm.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CommandRunner {

	/**
	 * Runs a command in the given directory and returns its output,
	 * standard error included.
	 */
	public synchronized String runCommand(String[] command, String dir) throws IOException {
		String result = "";

		try {
			ProcessBuilder ps = new ProcessBuilder(command);
			InputStream in;
			// With a null dir nothing runs and the result is empty.
			if (dir != null) {
				ps.directory(new File(dir));
				ps.redirectErrorStream(true);
				in = ps.start().getInputStream();

				byte[] buffer = new byte[1024];
				int count;
				while ((count = in.read(buffer)) != -1) {
					result += new String(buffer, 0, count);
				}
			} else {
				result = "";
				in = null;
			}
			if (in != null) {
				in.close();
			}
		} catch (Exception e) {
			// Failures are only printed, and the output read before the failure is still returned.
			e.printStackTrace();
		}
		return result;
	}

}
