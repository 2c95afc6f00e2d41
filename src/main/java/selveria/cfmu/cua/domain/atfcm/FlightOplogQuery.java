/*
 * Defines the abstract base for flight oplog query model objects, which holds only an optional DOM
 * type id and the shared model-engine plumbing. Equality treats every instance of the type as
 * equal, so hashCode returns a constant to stay consistent with it. Each validate overload funnels
 * into the abstract context-and-version form, defaulting to version 24.0.0 and the IEM exchange
 * type. Subclasses can call validateClass, which flags an unsupported version and merges the
 * attribute results, while an Engine singleton registers the class as abstract and refuses to
 * create instances.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EngineException;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public abstract class FlightOplogQuery implements ModelClass {

	/**
	 * Not compared in deepEquals, so two instances that differ only here still count as equal.
	 */
	private DOMTypeId domTypeId;

	public enum Discriminator {_atfcm_OplogQuery, _atfcm_ArcidQuery}

	public enum DOMTypeId {F, O}
	
	/**
	 * Looks up the enum constant named exactly as typeId(FlightOplogQuery.class) returns;
	 * Enum.valueOf throws IllegalArgumentException for a name with no matching constant, and the
	 * call throws NullPointerException for a null value.
	 */
	public static Discriminator discriminator(FlightOplogQuery value) {
	   return Discriminator.valueOf(value.typeId(FlightOplogQuery.class));
	}

	public void setDOMTypeId(DOMTypeId domTypeId){
		this.domTypeId = domTypeId;
	}

	public DOMTypeId getDOMTypeId(){
		return this.domTypeId;
	}

	private static final long serialVersionUID = 1L;

    public static final String TYPE_ID = "_atfcm_FlightOplogQuery";

    @Override
	public String typeId() {
        return TYPE_ID;
    }
    
    @Override
	public Object deltaId() {
        // The object itself serves as its delta identity.
        return this;
    }

	@Override
	public String typeId(Class<?> invokerClass) {
		return typeId();
	}

	@Override
	public int hashCode() {
        // Returning zero keeps hashCode consistent with equals, which holds for any two
        // FlightOplogQuery instances.
        int code = 0;
        return code;
    }

    @Override
	public final boolean equals(Object o) {
        // Objects that are not ComplexModelObject, including null, are never equal; the deep
        // comparison runs under an IEM context.
        if(o instanceof ComplexModelObject) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        else {
            return false;
        }
    }

	public static class Engine extends ClassEngine {

		/**
		 * Shared engine instance, flagged abstract and not final.
		 */
		public static final Engine instance = new Engine(FlightOplogQuery.class, true, false);

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super((Class) type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public FlightOplogQuery create() {
			// Creation always fails here because the class is abstract.
			throw new EngineException("Cannot instantiate abstract class \\'selveria.cfmu.cua.domain.atfcm.FlightOplogQuery\\'");
		}

	}

	
	/* ************************************************************************
	 * 
	 *
	 *    EQUAL & DEEP_ EQUAL
	 * 
	 *
	 **************************************************************************/

	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identity short-circuits; otherwise any FlightOplogQuery matches, since no attribute is
		// compared and the context is never consulted.
		boolean equals = (this == o);
		if(!equals && o instanceof FlightOplogQuery) {
			equals = true;
		}
		return equals;
	}


	
	/* ************************************************************************
	 * 
	 *
	 *    VALIDATE
	 * 
	 *
	 **************************************************************************/

	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

	@Override
	public final ClassTypeValidationError validate(String pathPrefix) {
		// Defaults to the 24.0.0 version constant.
		return validate(pathPrefix, CURRENT_VERSION);
	}

	@Override
	public final ClassTypeValidationError validate(String pathPrefix, NMVersion version) {
		// Wraps the prefix in a default IEM validation context.
		return validate(new ValidateContext(ExchangeModelType.IEM,
				ValidationContext.DEFAULT, pathPrefix), version);
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context) {
		return validate(context, CURRENT_VERSION);
	}

	@Override
	public abstract ClassTypeValidationError validate(ValidateContext context, NMVersion version);

	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// An error is built here only for an unsupported version; since isSupportedBy returns true
		// in this class, error is still null when it reaches the merge.
		if(!isSupportedBy(version)) {
			error = new ClassTypeValidationError();
			error.setUnsupportedVersion(version.format(3));
		}
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String,List<ValidationError>> validationErrorsStr = null;
		// Merges the version error with the attribute errors under this class's type id; the
		// element and map arguments are always null in this class.
		error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		return error;
	}

	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		// There are no attributes to check, so the result is null rather than an empty list.
		List<AttributeValidationError> errors = null;
		return errors;
	}



	/* ************************************************************************
	 * 
	 *
	 *    DELTA
	 * 
	 *
	 **************************************************************************/

	@Override
	public final ClassTypeDelta delta(ModelObject ref) {
		// Runs the delta under an IEM context and casts the generic result to ClassTypeDelta.
		return (ClassTypeDelta)delta(ref, new DeltaContext(ExchangeModelType.IEM));
	}



	/* ************************************************************************
	 * 
	 *
	 *    MISC
	 * 
	 *
	 **************************************************************************/

	protected void deepCopyAttributes(FlightOplogQuery copy, CopyContext context) {

	}

	protected List<AttributeDelta> deltaAttributes(FlightOplogQuery that, DeltaContext context) {
		// Null, because no attributes are compared.
		List<AttributeDelta> deltas = null;
		return deltas;
	}

	/**
	 * Every version is accepted; subclasses may override this public method to narrow support.
	 */
	public boolean isSupportedBy(NMVersion version){
		return true;
	}

}
