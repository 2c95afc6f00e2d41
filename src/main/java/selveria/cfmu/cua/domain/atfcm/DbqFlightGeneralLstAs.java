/*
 * Models one concrete flight record type with no attributes of its own; all behaviour comes from
 * AbstractDbqFlightGeneral, and this class only fixes the type id "_atfcm_DbqFlightGeneralLstAs"
 * and the concrete class. Validation and delta computation both register the visited object in
 * their context before working, so cyclic or shared graphs are processed once and repeat visits
 * return the cached result. copy creates an IEM copy context and runs deepCopy, which makes a
 * blank instance and has the superclass fill it. The nested Engine offers a single shared instance
 * that creates blank objects of this class.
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

public class DbqFlightGeneralLstAs extends AbstractDbqFlightGeneral {

	/**
	 * Identifier to register a new stream Uid 
	 */
	private static final long serialVersionUID = 1L;
	/** The TypeId of the message */
	public static final String TYPE_ID = "_atfcm_DbqFlightGeneralLstAs";

	@Override
	public String typeId() {
		return TYPE_ID; 
	}

	@Override 
	public Object deltaId() {
		return this; 
	}

	@Override
	public String typeId(Class<?> invokerClass) {
		// Both this class and its direct superclass map to the concrete id, so inherited code
		// asking for its own class still gets this type's id; other invoker classes are answered
		// higher up.
		return invokerClass == DbqFlightGeneralLstAs.class || invokerClass == DbqFlightGeneralLstAs.class.getSuperclass() ? "_atfcm_DbqFlightGeneralLstAs" : super.typeId(invokerClass);
	}

	@Override
	public int hashCode() {
		// Adds nothing, since this class has no fields of its own.
		int code = super.hashCode();



		return code; 

	}

	@Override
	public DbqFlightGeneralLstAs copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}

	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {

		// The same reference is equal without further checks.
		boolean equals = this == o;

		// Otherwise the inherited comparison and the exact type check must both hold, so a
		// DbqFlightGeneralLstAz with matching inherited attributes is not equal.
		if (equals == false && super.deepEquals(o, context)
				&& o instanceof DbqFlightGeneralLstAs) {

			equals = true;

		}

		return equals;
	}

	/**
	 * Method to validate this instance of DbqFlightGeneralLstAs to check if it is technically valid.
	 */
	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {

		ClassTypeValidationError error = null;

		// A second visit within one context returns the cached result and does not validate again,
		// which breaks cycles.
		if (context.wasVisited(this)) {

			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {

			// Marking comes first so that a path back to this object during validateClass reaches
			// the cached branch.
			context.setVisited(this);
			error = validateClass(context, version);
			// Cached even if null, for reuse by later visits in the same context.
			context.setVisitedDetails(this, error);
		}

		return error;
	}

	/**
	 * Sub method to validate the attributes and generate the corresponding ClassTypeValidationError. This method
	 * is also called by on inherited class if any. 
	 */
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {

		// Validation of inherited classes
		ClassTypeValidationError error = super.validateClass(context, version);

		// Validation of attributes
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
		// Validation of composition
		String[] emElementErrorsStr = null;
		// Validation of association
		Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

		// No own attributes, compositions or associations exist, so the three local inputs are
		// null and only the inherited error is passed on with this type id.
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
								   emElementErrorsStr, validationErrorsStr);
	}

	/**
	 * Validation of the individual attributes.
	 */
	private static List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {

		// Nothing to validate here, so the result is null for any version.
		List<AttributeValidationError> errors = null;

		return errors;
	}

	@Override
	public DbqFlightGeneralLstAs deepCopy(CopyContext context) {
		// The blank copy is filled by the inherited copy logic using the same context.
		DbqFlightGeneralLstAs copy = new DbqFlightGeneralLstAs();
		deepCopyAttributes(copy, context);
		return copy; 
	}

	/**
	 * Sub method to deep copy the attributes. This method is also called
	 * by on inherited class copy. 
	 */
	protected void deepCopyAttributes(DbqFlightGeneralLstAs copy, CopyContext context) {

		super.deepCopyAttributes(copy, context);
	}

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {

		ClassTypeDelta delta = null;
		// Keyed by both objects, so the same comparison in one context is answered from the cache.
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

		if (context.wasVisited(identityPair)) {

			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);

		} else {

			// Marked before comparing, so a cycle returning to this pair hits the cached branch.
			context.setVisited(identityPair);

			// A null other side yields a delta carrying only a null marker, left false and right
			// true.
			if (o == null) {

				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);

			} else if (!typeId().equals(o.typeId())) {

				// A type id mismatch ends the comparison: against a DbqFlightGeneralLstAz the
				// delta records left "_atfcm_DbqFlightGeneralLstAs" and right
				// "_atfcm_DbqFlightGeneralLstAz" and nothing else.
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(this.typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);

			} else {

				// The cast follows the matching type id; when the superclass returns a null list,
				// delta stays null and null is returned.
				List<AttributeDelta> attributeDeltaList = deltaAttributes((DbqFlightGeneralLstAs) o, context);
				if (attributeDeltaList != null) {

					delta = new ClassTypeDelta();
					delta.setTypeId(typeId());

					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);

				}
			}

			// Only a non-null delta is cached for the pair.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}

		return delta;

	}

	protected List<AttributeDelta> deltaAttributes(DbqFlightGeneralLstAs that, DeltaContext context) {

		// No own attributes, so the inherited result is passed back as is.
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		return deltas;
	}

	public static class Engine extends AbstractDbqFlightGeneral.Engine {

		/**
		 * The single shared engine for this concrete class, flagged neither abstract nor final.
		 */
		public static final Engine instance = new Engine(DbqFlightGeneralLstAs.class, false, false);

	 	protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}

		@Override
		protected void initialise() {
			super.initialise();
		}

		@Override
		public DbqFlightGeneralLstAs create() {
			// Returns a new blank instance on each call.
			return new DbqFlightGeneralLstAs();
		}

	}

	/**
	 * Enumeration that contains the attributes of the class.
	 */
	public static enum Attributes implements Versioned {
		/**
		 * delegate is the only constant, and it accepts every version.
		 */
		delegate;  

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}

	@Override
	public boolean isSupportedBy(NMVersion version) {
		// Every NMVersion is accepted.
		return true;
	}

	
}
