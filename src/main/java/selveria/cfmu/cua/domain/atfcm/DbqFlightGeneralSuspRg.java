/*
 * Models one concrete DbqFlightGeneral variant that declares no attributes of its own. Equality,
 * hashing, copying, validation and delta computation each defer to AbstractDbqFlightGeneral and
 * then add only what is tied to this type id. validate and delta memoise their results in the
 * context objects they receive, so a graph with repeated or cyclic references is processed once
 * per object, or once per pair of objects. The nested Engine singleton creates instances for the
 * type machinery.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.List;
import java.util.Map;

public class DbqFlightGeneralSuspRg extends AbstractDbqFlightGeneral {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Identifier returned by typeId(); delta compares it with the other object's id to decide
	 * whether an attribute-level comparison can happen.
	 */
	public static final String TYPE_ID = "_atfcm_DbqFlightGeneralSuspRg";

	
	public DbqFlightGeneralSuspRg() {
		super();
	}

		
	/* (non-Javadoc)
	 * @see selveria.cfmu.common.em.ModelObject#typeId()
	 */
	public String typeId() {
		return TYPE_ID;
	}
	
    public Object deltaId() {
		// Returns the instance itself as its delta identity rather than any derived key.
		return this;
	}
	
	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and passes any
	 * other invoker class up to the superclass implementation; an invoker of
	 * AbstractDbqFlightGeneral.class therefore gets "_atfcm_DbqFlightGeneralSuspRg".
	 */
	public String typeId(Class<?> invokerClass) {
    	if(invokerClass == DbqFlightGeneralSuspRg.class || 
    	   invokerClass == DbqFlightGeneralSuspRg.class.getSuperclass()) {
    		return TYPE_ID;
    	}
    	return super.typeId(invokerClass);
    }
    
	/*
	 * @see selveria.cfmu.common.em.ModelObject#hashCode()
	 */

	public int hashCode() {
		
		// No fields are declared here, so the superclass hash is used unchanged, which matches
		// deepEquals adding no field comparison of its own.
		int code = super.hashCode();
		
	
		return code;
	}

	/*
	 * @see selveria.cfmu.common.em.ModelObject#isSupportedBy(NMVersion)
	 */
	public boolean isSupportedBy(NMVersion version) {
		// Every NMVersion supports this type.
		return true;
	}

	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#copy()
	 */
	public DbqFlightGeneralSuspRg copy() {
		// Each call starts a fresh IEM copy context, so nothing tracked by an earlier copy carries
		// over.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepEquals(ComplexModelObject, EqualsContext)
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		// Identical references are equal without consulting the superclass; otherwise the
		// inherited comparison must pass and the other object must also be a
		// DbqFlightGeneralSuspRg, so a sibling type with equal inherited state compares unequal.
		boolean equals = this == o;
		if(!equals && 
				super.deepEquals(o, context)) {
			if (o instanceof DbqFlightGeneralSuspRg) {
				equals = true;
			}
		}
		return equals;
	}

	
	/**
	 * @see selveria.cfmu.common.em.ModelObject#validate(ValidateContext, NMVersion )
	 */
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;

		// The object is marked visited before validateClass runs, so a re-entrant call through a
		// reference cycle stops here and receives whatever details the context holds at that
		// moment instead of recursing.
		if(context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		} else {
			context.setVisited(this);
			error = validateClass(context, version);
			// Records the outcome, null included, so later calls with the same context reuse it.
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}

	
	/**
	 * Serve the validate method.  Does all the validation for this type and its supertypes in
	 * the inheritance hierarchy
	 * @param context
	 * @param version
	 * @return ClassTypeValidationError
	 */
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		// Inherited errors are gathered first, then merged by ClassTypeEngine.add under this type
		// id with this level's attribute errors; the element and map arguments are always null
		// here.
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}
	
	/**
	 * Always returns null, so this level contributes no attribute errors.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		List<AttributeValidationError> errors = null;

		//Attribute 'delegate' in ClassType '_atfcm_DbqFlightGeneralSuspRg' is not mapped
		
		return errors;
	}	



	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#deepCopy(CopyContext )
	 */
	public DbqFlightGeneralSuspRg deepCopy(CopyContext context) {
		DbqFlightGeneralSuspRg copy = new DbqFlightGeneralSuspRg();
		// Inherited attributes are copied through the superclass chain; this type adds none of its
		// own.
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	
	protected void deepCopyAttributes(DbqFlightGeneralSuspRg copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
	

	}
	
	
	
	/**
	 * @see selveria.cfmu.common.em.ComplexModelObject#delta(ModelObject, DeltaContext )
	 */
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;

		// Visits are tracked per (this, other) pair, so comparing the same two objects again
		// inside one context returns the recorded details rather than recomputing.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if(context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);
			// A null counterpart is reported as a change in null-ness: left false because this
			// side exists, right true.
			if(null == o) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if(!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				// Reached only when both type ids match; the superclass list of attribute deltas
				// is wrapped under this type id, and a null list leaves delta null.
				List<AttributeDelta> attributeDeltaList = this.deltaAttributes((DbqFlightGeneralSuspRg)o, context);
				if(null != attributeDeltaList) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			// Only a non-null delta is stored as the pair's details.
			if(null != delta) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralSuspRg that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
				
			
		return deltas;			
	}
	

	/**
	 * Names the single attribute, delegate, which every version supports.
	 */
	public enum Attributes implements Versioned { 
		delegate;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
		
	}
	
	/**
	 * Engine for this class type.
	 * Provides the ability to create an instance of this class.
	 */
	public static class Engine extends AbstractDbqFlightGeneral.Engine {

		/**
		 * Shared engine for this type, built as concrete (isAbstract false) and non-final (isFinal
		 * false).
		 */
		public static final DbqFlightGeneralSuspRg.Engine instance = new Engine(DbqFlightGeneralSuspRg.class, false, false);
		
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
		 * @see selveria.cfmu.common.em.engine.ClassTypeEngine#create()
		 */
		public DbqFlightGeneralSuspRg create() {
			// Returns a new instance through the no-argument constructor.
			return new DbqFlightGeneralSuspRg();
		}
	}

}
