/*
 * Abstract base for the DbqFlightGeneralTwrDl variants, which it names in its Discriminator enum.
 * Like its siblings, it adds no attributes: equality, hashing, validation, copying and attribute
 * deltas extend the AbstractDbqFlightGeneral versions with nothing beyond this type's id and
 * instanceof check. Its Engine refuses to create instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class DbqFlightGeneralTwrDl extends AbstractDbqFlightGeneral {
	
	private static final long serialVersionUID = 1L;
	public static final String TYPE_ID = "_atfcm_DbqFlightGeneralTwrDl";
	
	/**
	 * Constant names are the subtypes' type ids, so an id string converts directly with valueOf.
	 */
	public enum Discriminator {
		_atfcm_DbqFlightGeneralTwrDlAd,
		_atfcm_DbqFlightGeneralTwrDlAz 
		;
	}
	/**
	 * Asks the value for its type id on behalf of this class and maps that id to a constant.
	 * valueOf throws IllegalArgumentException for an id matching neither constant, and a null
	 * value throws NullPointerException. The typeId(Class) shown here yields TYPE_ID, which is not
	 * a constant name, so this works only when the subtype answers this invoker with its own id.
	 */
	public static Discriminator discriminator(DbqFlightGeneralTwrDl value) {
		return Discriminator.valueOf(value.typeId(DbqFlightGeneralTwrDl.class));
	}

		
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
    public Object deltaId() {
		return this;
	}
	
	/**
	 * Returns TYPE_ID for this class or AbstractDbqFlightGeneral as invoker; any other invoker
	 * goes to the superclass.
	 */
	public String typeId(Class<?> invokerClass) {
    	if(invokerClass == DbqFlightGeneralTwrDl.class || 
    	   invokerClass == DbqFlightGeneralTwrDl.class.getSuperclass()) {
    		return TYPE_ID;
    	}
    	return super.typeId(invokerClass);
    }
    
	/*
	 * @see selveria.cfmu.common.em.ModelObject#hashCode()
	 */

	public int hashCode() {
		
		// Inherited hash unchanged, since no fields are declared here.
		int code = super.hashCode();
		
	
		return code;
	}

	/*
	 * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity suffices; otherwise both the inherited comparison and an instanceof
		// DbqFlightGeneralTwrDl check must pass.
		boolean equals = this == o;
		if(!equals && 
				super.deepEquals(o, context)) {
			if (o instanceof DbqFlightGeneralTwrDl) {
				equals = true;
			}
		}
		return equals;
	}

	
	/**
	 * Serve the validate method.  Does all the validation for this type and its supertypes in
	 * the inheritance hierarchy
	 * @param context
	 * @param version
	 * @return ClassTypeValidationError
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Inherited errors are merged under this type id with this level's attribute errors, which
		// are always null; the element and map arguments are null too.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * Contributes no attribute errors and always returns null.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		//Attribute 'delegate' in ClassType '_atfcm_DbqFlightGeneralTwrDl' is not mapped
		
		return errors;
	}	

	
	
	
	
	
	/**
	 * Adds nothing to the inherited attribute copy.
	 */
	protected void deepCopyAttributes(DbqFlightGeneralTwrDl copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
	

	}
	
	
	
	
	protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralTwrDl that, DeltaContext context) {
		// Inherited attribute deltas are returned unchanged, null included.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
				
			
		return deltas;			
	}
	

	public enum Attributes implements Versioned { 
		delegate;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
		
	}
	
	/**
	 * Engine for this abstract class type; it cannot create instances.
	 */
	public static class Engine extends AbstractDbqFlightGeneral.Engine {

		/**
		 * Built with isAbstract true to match the abstract class, and isFinal false.
		 */
		public static final DbqFlightGeneralTwrDl.Engine instance = new Engine(DbqFlightGeneralTwrDl.class, true, false);
		
		/**
		 * @param type
		 * @param isAbstract
		 * @param isFinal
		 */
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		/**
		 * @see selveria.cfmu.common.em.engine.Engine#initialise()
		 */
		protected void initialise() {
			super.initialise();
		}
		
		/**
		 * It is illegal to call create() on an <em>abstract</em> ClassTypeEngine
		 * @throws EngineException Always thrown
		 * @see selveria.cfmu.common.em.engine.ClassTypeEngine#create()
		 */
		public DbqFlightGeneralTwrDl create() {
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.DbqFlightGeneralTwrDl\\'");
		}
	}

}
