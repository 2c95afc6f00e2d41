/*
 * Defines a model object that carries one trafficVolumes update and supports deep copy, deep
 * equality, validation and delta computation. Each operation first lets the superclass handle
 * inherited attributes, then passes the trafficVolumes field to the AttributeEngine held by the
 * nested Engine singleton. Validation and delta results are cached in the given context, keyed by
 * this object or by an identity pair, so a later visit in the same context reuses the earlier
 * result. Engine.initialise must have built that attribute engine before any of these methods run.
 */
package selveria.cfmu.cua.domain.env.update.vs;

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
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;
import selveria.cfmu.cua.domain.env.update.EnvObjectRefArrayUpdate;
import selveria.cfmu.cua.domain.env.update.EnvObjectStateUpdate;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class TrafficVolumeSetStateUpdate extends EnvObjectStateUpdate  {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Returned by typeId() and used as the key when deltaAttributes looks up a class delta policy.
	 */
	public static final String TYPE_ID = "_env_update_vs_TrafficVolumeSetStateUpdate";
	
	public String typeId() {
		return TYPE_ID;
	}
	
	public Object deltaId() {
		return this;
	}
	
	/**
	 * Answers TYPE_ID when asked on behalf of this class or its direct superclass, and defers to
	 * the superclass for any other invoker; for example, invoker EnvObjectStateUpdate.class yields
	 * TYPE_ID.
	 */
	public String typeId(Class<?> invoker) {
		return ((invoker != TrafficVolumeSetStateUpdate.class) && (invoker != TrafficVolumeSetStateUpdate.class.getSuperclass())) ? super.typeId(invoker) : TYPE_ID;
	}
	
	/**
	 * Attribute keys; isSupportedBy is true for every NMVersion, and trafficVolumes is the key
	 * deltaAttributes passes to a ClassDeltaPolicy.
	 */
	public static enum Attributes implements Versioned {
		period,
		trafficVolumes;

		public boolean isSupportedBy(NMVersion version) {
			return true;
		}
	}
	
	private EnvObjectRefArrayUpdate _trafficVolumes;
	
	public void setTrafficVolumes(EnvObjectRefArrayUpdate trafficVolumes) {
		_trafficVolumes = trafficVolumes;
	}
	
	public EnvObjectRefArrayUpdate getTrafficVolumes() {
		return _trafficVolumes;
	}
	
	public boolean isSupportedBy(NMVersion version) {
		return true;
	}
	
	/**
	 * Uses only the superclass hash; _trafficVolumes is not mixed in.
	 */
	public int hashCode() {
		int code = super.hashCode();
		
		return code;
	}
	
	/**
	 * Starts a new CopyContext for the IEM exchange model on each call, then delegates to
	 * deepCopy.
	 */
	public TrafficVolumeSetStateUpdate copy() {
		return deepCopy(new CopyContext(ExchangeModelType.IEM));
	}
	
	/**
	 * Identical references are equal at once; otherwise superclass equality and a runtime class
	 * check must both hold before the attribute engine compares trafficVolumes with the same
	 * context.
	 */
	public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
		boolean equals = this == o;
		if (!equals && super.deepEquals(o, context) && (o instanceof TrafficVolumeSetStateUpdate)) {
			TrafficVolumeSetStateUpdate that = (TrafficVolumeSetStateUpdate) o;
			
			equals =
				Engine.instance._trafficVolumes.deepEquals(_trafficVolumes, that._trafficVolumes, context)
			;
		}
		return equals;
	}
	
	public ClassTypeValidationError validate(ValidateContext context, NMVersion nmVersion) {
		ClassTypeValidationError error = null;
		// Validation is memoised per context: a repeat request for this object returns the stored
		// error, which is null when validation found nothing.
		if (context.wasVisited(this)) {
			error = (ClassTypeValidationError) context.getVisitedDetails(this);
		}
		else {
			// Marking the object visited before validateClass runs means a nested call that
			// reaches this same object takes the first branch instead of recursing again.
			context.setVisited(this);
			error = validateClass(context, nmVersion);
			context.setVisitedDetails(this, error);
		}
		return error;
	}
	
	protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion nmVersion) {
		final ClassTypeValidationError error = super.validateClass(context, nmVersion);
		final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, nmVersion);
		// No element-level or extra validation errors are reported here, so only the superclass
		// result and the attribute errors reach ClassTypeEngine.add.
		final String[] emElementErrorsStr = null;
		final Map<String, List<ValidationError>> validationErrorsStr = null;
		return ClassTypeEngine.add(typeId(), error,
			attributeValidationErrorList,
			emElementErrorsStr,
			validationErrorsStr
		);
	}
	
	private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion nmVersion) {
		List<AttributeValidationError> errors = null;
		// errors starts as null, and AttributeEngine.add folds in the trafficVolumes result.
		errors = AttributeEngine.add(
			errors,
			Engine.instance._trafficVolumes.validate(_trafficVolumes, context, nmVersion)
		);
		return errors;
	}
	
	public TrafficVolumeSetStateUpdate deepCopy(CopyContext context) {
		final TrafficVolumeSetStateUpdate copy = new TrafficVolumeSetStateUpdate();
		deepCopyAttributes(copy, context);
		return copy;
	}
	
	/**
	 * Superclass fields are copied first, then trafficVolumes is copied through its attribute
	 * engine with the same context; the cast matches the EnvObjectRefArrayUpdate engine set up in
	 * initialise.
	 */
	protected void deepCopyAttributes(TrafficVolumeSetStateUpdate copy, CopyContext context) {
		super.deepCopyAttributes(copy, context);
		
		copy._trafficVolumes = (EnvObjectRefArrayUpdate) Engine.instance._trafficVolumes.deepCopy(_trafficVolumes, context);
	}
	
	public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
		ClassTypeDelta delta = null;
		
		// Keyed on the pair of this and o, so each pair is compared at most once per context.
		final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
		if (context.wasVisited(identityPair)) {
			delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
		}
		else {
			context.setVisited(identityPair);
			
			// A missing right-hand object is recorded as a null delta whose left is false and
			// whose right is true.
			if (o == null) {
				delta = new ClassTypeDelta();
				
				BooleanTypeDelta nullDelta = new BooleanTypeDelta();
				nullDelta.setLeft(Boolean.FALSE);
				nullDelta.setRight(Boolean.TRUE);
				
				delta.setNullDelta(nullDelta);
			}
			else {
				// Different type ids end the comparison at the type level, and no attributes are
				// compared.
				if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();
					
					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());
					
					delta.setTypeIdDelta(typeIdDelta);
				}
				else {
					final List<AttributeDelta> attributeDeltaList = deltaAttributes((TrafficVolumeSetStateUpdate) o, context);
					// A null list means no attribute differed, so delta stays null and the method
					// returns null.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						
						delta.setTypeId(typeId());
						
						final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					}
				}
			}
			
			// The pair stays marked visited even when no delta is stored for it.
			if (delta != null) {
				context.setVisitedDetails(identityPair, delta);
			}
		}
		
		return delta;
	}
	
	protected List<AttributeDelta> deltaAttributes(TrafficVolumeSetStateUpdate that, DeltaContext context)  {
		List<AttributeDelta> deltas = super.deltaAttributes(that, context);
		
		// With no policy for this type, trafficVolumes is always compared; with a policy, it is
		// compared only if the policy lists it, using the algorithm the policy gives for it.
		ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(TYPE_ID);
		if (classPolicy == null) {
			
			deltas = AttributeEngine.add(
				deltas,
				Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, context)
			);
		}
		else {
			
			if (classPolicy.containsAttribute(Attributes.trafficVolumes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.trafficVolumes);
				deltas = AttributeEngine.add(
					deltas,
					Engine.instance._trafficVolumes.delta(this._trafficVolumes, that._trafficVolumes, algorithm, context)
				);
			}
		}
		return deltas;
	}
	
	public static class Engine extends EnvObjectStateUpdate.Engine {
		/**
		 * Singleton that every instance method above reads through
		 * Engine.instance._trafficVolumes; it is created as neither abstract nor final.
		 */
		public static final Engine instance = new Engine(
			TrafficVolumeSetStateUpdate.class,
			false,
			false
		);
		
		public AttributeEngine<Attributes> _trafficVolumes;
		
		protected Engine(Class<?> cl, boolean isAbstract, boolean isFinal) { super(cl, isAbstract, isFinal); }
		
		/**
		 * Superclass attribute engines are set up first; the trafficVolumes engine is then built
		 * around a ClassTypeEngine over EnvObjectRefArrayUpdate's engine, with empty contextual
		 * engine and optionality maps and no affecting contexts.
		 */
		protected void initialise() {
			super.initialise();
			HashSet<ValidationContext> affectingContexts;
			TypeEngine defaultEngine;
			Map<ValidationContext, TypeEngine> contextualEngines;
			Map<ValidationContext, AttributePresence> contextualOptionality;
			affectingContexts = new HashSet<ValidationContext>();
			defaultEngine = new ClassTypeEngine(EnvObjectRefArrayUpdate.Engine.instance);
			contextualEngines = new HashMap<ValidationContext, TypeEngine> ();
			contextualOptionality = new HashMap<ValidationContext, AttributePresence> ();
			_trafficVolumes = new AttributeEngine<Attributes>(
				Attributes.trafficVolumes,
				true,
				defaultEngine,
				contextualEngines,
				contextualOptionality,
				affectingContexts
			);
		}
		
		/**
		 * Factory for a new instance with trafficVolumes left null.
		 */
		public TrafficVolumeSetStateUpdate create() {
			return new TrafficVolumeSetStateUpdate();
		}
	}
}
