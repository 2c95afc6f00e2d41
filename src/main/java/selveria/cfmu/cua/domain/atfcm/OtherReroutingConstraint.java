/*
 * A model object that is a subtype of ReroutingConstraint and declares no fields of its own, so
 * copying, equality, validation and delta computation mostly defer to the superclass. Its own work
 * is reporting its type identifier and wrapping those superclass steps with type checks.
 * Validation and delta also add bookkeeping in a context that records which objects or object
 * pairs were already visited, so a repeated visit returns the stored result instead of recomputing
 * it. New instances come from the Engine singleton.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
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

public class OtherReroutingConstraint 
   extends ReroutingConstraint {
   
	
	private static final long serialVersionUID = 1;	
	
	public static final String TYPE_ID = "_atfcm_OtherReroutingConstraint";
	/**
    * the type identifier of instances of this type
    */
	public String typeId() {
		return TYPE_ID;
	}
	/**
	 * returns the object's delta identifier
	 */
	public Object deltaId() {
		return this;
	}
	/**
	 * returns the type identifier of this object 
	 * assuming invokerClass is the object's real class
	 */ 
	public String typeId(Class<?> invokerClass) {
		// Answers this class's identifier both for this class and for its direct superclass
		// ReroutingConstraint, so an object whose real class is this one reports its own
		// identifier even when the call comes from the superclass. Any other invoker class is
		// resolved by the superclass.
		if (invokerClass == OtherReroutingConstraint.class
			|| invokerClass == OtherReroutingConstraint.class.getSuperclass()) {
			return OtherReroutingConstraint.TYPE_ID;
		}
		else {
			return super.typeId(invokerClass);
		}
	}
		
	
	
	public int hashCode() {
		// No fields are added here, so the superclass hash is used unchanged.
		int hashCode = super.hashCode();
		
		return hashCode;
	}

	
	public OtherReroutingConstraint copy() {
		return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = (this == o);
		// Besides identity, equality needs both the superclass's attribute comparison and the
		// argument being an OtherReroutingConstraint, so a plain ReroutingConstraint with equal
		// attributes is not equal to this object.
		if (!equals && super.deepEquals(o, context) && o instanceof OtherReroutingConstraint) {
			equals = true;
		}		
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		// The object is marked visited before validateClass runs, so a re-entry on this object
		// during its own validation takes this branch instead of recursing again.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError)context.getVisitedDetails(this);
		}
		else {
			context.setVisited(this);
			error = validateClass(context, version);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = super.validateClass(context, version);
		
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// The superclass error and the null attribute list are merged into one error tagged with
		// this type's identifier.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);	
	}
	
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {		
		/* This class declares no attributes of its own, so there is nothing to validate here. */		
		List<AttributeValidationError> errors = null;
		return errors;
	}
	
	
	public OtherReroutingConstraint deepCopy(CopyContext context) {
		OtherReroutingConstraint copy = new OtherReroutingConstraint();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	protected void deepCopyAttributes(OtherReroutingConstraint copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		// Results are cached per ordered pair of objects, so comparing a with b and b with a are
		// separate entries.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			// A null counterpart yields a null delta with left false and right true, and no
			// attributes are compared.
			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			}
			else if (!typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			}
			else {				
				List<AttributeDelta> attributeDeltaList = deltaAttributes((OtherReroutingConstraint)o, context);
				// When the attribute comparison returns null, delta stays null, so the method
				// returns null and nothing is stored as visited details.
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			}
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		return delta;		
	}	
	
	protected List<AttributeDelta> deltaAttributes(OtherReroutingConstraint that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		return deltas;
	}
	
	/**
	 * Every version is accepted.
	 */
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine extends ReroutingConstraint.Engine {
		/**
		 * Shared engine for this class, built as neither abstract nor final; create supplies new
		 * empty instances.
		 */
		public static final Engine instance = new Engine(OtherReroutingConstraint.class, false, false);
		
		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}
		
		protected void initialise() {
			super.initialise();
		}
		
		
		public OtherReroutingConstraint create() {
			return new OtherReroutingConstraint();
		}
	}
}
