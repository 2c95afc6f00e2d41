/*
 * A query model object that adds a single day-of-traffic attribute to what its superclass holds,
 * and carries out the exchange-model operations over it: copy, deep equality, validation and
 * delta. Each operation first lets the superclass handle inherited attributes, then handles the
 * day through the dayOfTraffic attribute engine held by the static Engine singleton. Validation
 * and delta record visited objects, or object pairs, in their context, so revisits get the stored
 * result back. These operations dereference Engine.instance._dayOfTraffic, which is assigned only
 * in Engine.initialise.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.Date;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class DbqVolSet extends Query {
	public static final String TYPE_ID = "_atfcm_DbqVolSet";
	private static final long serialVersionUID = 1L;

	private Date _dayOfTraffic;

	@Override
	public String typeId() {
		return TYPE_ID;
	}
	
	@Override
	public Object deltaId() {
		// The object itself serves as its delta identity, so matching depends on the inherited
		// equals and hashCode.
		return this;
	}	
	
	@Override
	public String typeId(Class<?> invokerClass) {
		// Answers with this type's id when asked on behalf of this class or its direct superclass;
		// any other invoker class gets the superclass's answer.
		if (invokerClass == DbqVolSet.class
				|| invokerClass == DbqVolSet.class.getSuperclass()) {		
			return TYPE_ID;
		} else {
			return super.typeId(invokerClass);
		}
	}

	public void setDayOfTraffic(Date dayOfTraffic) {
		this._dayOfTraffic = dayOfTraffic;
	}

	public Date getDayOfTraffic() {
		return this._dayOfTraffic;
	}

		
	@Override
	public int hashCode() {
		// The day of traffic is not mixed into the hash, so two objects that differ only in their
		// day get the same hash code.
		int code = super.hashCode();
		return code;
	}
	
	@Override
	public DbqVolSet copy() {
		// A plain copy is a deep copy in the IEM exchange model.
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}


	@Override
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		
		// Identical references are equal at once. Otherwise the superclass comparison must pass
		// and the other object must also be a DbqVolSet; any other type leaves the result false.
		if (!equals && super.deepEquals(o, context)) {			
			if (o instanceof DbqVolSet) {
				DbqVolSet that = (DbqVolSet) o;
				equals = Engine.instance._dayOfTraffic.deepEquals(this._dayOfTraffic, that._dayOfTraffic, context);
			}
		}
		
		return equals;
	}

	@Override
	public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
		ClassTypeValidationError error = null;
		
		// The object is marked visited before its own checks run, so a cycle that leads back here
		// returns the stored details instead of recursing without end.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		} else {
			context.setVisited(this);

			error = validateClass(context, version);
			
			context.setVisitedDetails(this, error);
		}
		
		return error;
	}
	
	@Override
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {		
		ClassTypeValidationError error = super.validateClass(context, version);
		List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version); 
		// This class adds no element-level or contextual errors, so only the superclass error and
		// the attribute errors are combined.
		String[] emElementErrorsStr = null;
		Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;	
		
		return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
	}	
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
		AttributeValidationError error = null;
		List<AttributeValidationError> errors = null;
		// The list starts null and is built through AttributeEngine.add from the day attribute's
		// result.
		error = Engine.instance._dayOfTraffic.validate(_dayOfTraffic, context, version);
		errors = AttributeEngine.add(errors, error);

		return errors;
	}	
	
	@Override
	public DbqVolSet deepCopy(CopyContext context) {
		DbqVolSet copy = new DbqVolSet();
		// Superclass attributes are copied first, then the day is deep-copied with the same
		// context.
		deepCopyAttributes(copy, context);		
		return copy;		
	}
	
	protected void deepCopyAttributes(DbqVolSet copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		copy._dayOfTraffic = (Date) Engine.instance._dayOfTraffic.deepCopy(this._dayOfTraffic, context);
	}
	

	@Override
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		
		// The pair is marked visited before any comparison runs. A null other yields a null delta
		// (left false, right true), and a different type id yields a type-id delta. Matching types
		// yield attribute deltas, and the delta stays null when that list is null.
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		} else {
			context.setVisited(identityPair);

			if (o == null) {
				delta = new ClassTypeDelta();
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				delta.setNullDelta(nullDelta);
			} else if (!this.typeId().equals(o.typeId())) {
				delta = new ClassTypeDelta();
				StringTypeDelta typeIdDelta = new StringTypeDelta();
				typeIdDelta.setLeft(typeId());
				typeIdDelta.setRight(o.typeId());
				delta.setTypeIdDelta(typeIdDelta);
			} else {
				DbqVolSet that = (DbqVolSet) o;
				List<AttributeDelta> attributeDeltaList = deltaAttributes(that, context);
				if (attributeDeltaList != null) {
					delta = new ClassTypeDelta();
					delta.setTypeId(this.typeId());
					AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
					attributeDeltaList.toArray(attributeDeltas);
					delta.setAttributeDeltas(attributeDeltas);
				}
			} if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(DbqVolSet that, DeltaContext context) {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);

		ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy registered for this type, the day is always compared using the attribute
		// engine's default delta.
		if (classPolicy == null) {
			AttributeDelta delta;
			delta = Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, context);
			deltas = AttributeEngine.add(deltas, delta);
		} else {
			// attributes not covered by the policy are left out of the delta
			if (classPolicy.containsAttribute(Attributes.dayOfTraffic)) {
				AttributeDelta delta;
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.dayOfTraffic);
				delta = Engine.instance._dayOfTraffic.delta(this._dayOfTraffic, that._dayOfTraffic, algorithm, context);
				deltas = AttributeEngine.add(deltas, delta);
			}
		}
		
		return deltas;
	}
	
	
	public enum Attributes implements Versioned {
		dayOfTraffic;
		
		/**
		 * Every attribute is reported as supported by every version.
		 */
		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	@Override
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	public static class Engine extends Query.Engine {
		/**
		 * The single shared engine describes a concrete, non-final class; its attribute engines
		 * are set in initialise.
		 */
		public static final DbqVolSet.Engine instance = new DbqVolSet.Engine(DbqVolSet.class, false, false);

		public AttributeEngine<Attributes> _dayOfTraffic;

		protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
			super(type, isAbstract, isFinal);
		}		
		
		@Override
		protected void initialise() {
			super.initialise();
			
			HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
			// The day uses one class-type engine built on the Date engine. The context maps and
			// the set stay empty, so no validation context swaps the engine or changes
			// optionality.
			TypeEngine defaultEngine = new ClassTypeEngine(Date.Engine.instance);
			Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
			Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
			this._dayOfTraffic = new AttributeEngine<Attributes>(Attributes.dayOfTraffic, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);			
		}

		@Override
		public DbqVolSet create() {
			// Creates an empty instance with the day unset.
			return new DbqVolSet();
		}
	
	}
}
