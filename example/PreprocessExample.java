/*
 * Runs the two preprocessing orders and a bare compression round trip on a message and key taken
 * from the command line, printing each result. The compression is applied to the raw message, not
 * to anything encrypted.
 */
import com.lc.ibps.components.preprocess.PreprocessAccess;
import com.lc.ibps.components.preprocess.model.Preprocess;
import com.lc.ibps.components.preprocess.util.CompessionUtil;

/**
 * 示例：java -cp target/classes example/PreprocessExample.java 报文 密钥
 */
public class PreprocessExample {

	/**
	 * Needs at least two arguments, or reading args[1] throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		Preprocess preprocess = new Preprocess();
		preprocess.setMessage(args[0]);
		preprocess.setKey(args[1]);
		String compession = CompessionUtil.compession(args[0]);
		System.out.println("preprocess:    " + PreprocessAccess.preprocess(preprocess));
		System.out.println("preprocess2:   " + PreprocessAccess.preprocess2(preprocess));
		System.out.println("compession:    " + compession);
		System.out.println("desCompession: " + CompessionUtil.desCompession(compession));
	}
}
