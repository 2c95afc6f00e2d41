/*
 * SelectedLocation pairs one reference location identifier with an array of traffic volume
 * compositions. Equality, validation, deep copying and delta computation are handed to
 * per-attribute engines held by the singleton nested Engine. Each short public entry point builds
 * a fresh context for the IEM exchange model type, then walks the attributes in a fixed order:
 * refLocationIdentifier first, tvCompositions second. Validation and delta record each visited
 * object or object pair in their context, so a later visit in the same walk reads the stored
 * result instead of computing it again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SelectedLocation
implements ModelClass {
	private static final long serialVersionUID=1L;

	public static final String  TYPE_ID = "_atfcm_SelectedLocation";

		/**
		 * Compared, copied, validated and diffed only through
		 * Engine.instance._refLocationIdentifier, never directly.
		 */
		private ReferenceLocationIdentifier _refLocationIdentifier;
		/**
		 * @aggregation composite
		 * @aggregationLabel contains
		 * @supplierCardinality 0..*
		 * @label tvCompositions
		 */
		private TrafficVolumeComposition[]  _tvCompositions;

		@Override
		public String typeId() {
			return TYPE_ID;
		}
		
		/**
		 * The object itself serves as its delta id, so delta identity is object identity.
		 */
		public Object deltaId() {
			return this;
		}
		
		/**
		 * The invoker class is ignored, so every caller gets TYPE_ID.
		 */
		public String typeId(Class<?> invokerClass){
			return typeId();
		}

		public void setRefLocationIdentifier(ReferenceLocationIdentifier _refLocationIdentifier){
			this._refLocationIdentifier = _refLocationIdentifier;
		}

		/**
		 * @return ReferenceLocationIdentifier
		 */
		public ReferenceLocationIdentifier getRefLocationIdentifier(){
			return _refLocationIdentifier;
		}

		/**
		 * Stores the caller's array reference as given, so later writes into that array are seen
		 * by this object.
		 */
		public void setTvCompositions(TrafficVolumeComposition _tvCompositions[]){
			this._tvCompositions = _tvCompositions;
		}

		/**
		 * @return TrafficVolumeComposition[]
		 */
		public TrafficVolumeComposition[] getTvCompositions(){
			return _tvCompositions;
		}

		/**
		 * Every instance returns 0, which keeps any two objects that deepEquals treats as equal on
		 * the same hash code.
		 */
		@Override
		public int hashCode() {
			int code = 0;
			return code;
		}

		/**
		 * Any argument that is not a ComplexModelObject, null included, gives false; otherwise a
		 * new IEM EqualsContext starts a fresh deep comparison.
		 */
		public final boolean equals(Object o) {
			if(o instanceof ComplexModelObject)
				return deepEquals((ComplexModelObject)o,
						new EqualsContext(ExchangeModelType.IEM));
			return false;
		}

		/**
		 * Version 24.0.0, used by the validate overloads that take no version.
		 */
		private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24,0,0});

		@Override
		public final ClassTypeValidationError validate(String role) {
			return validate(role,CURRENT_VERSION);
		}

		@Override
		public final ClassTypeValidationError validate(String role, NMVersion currentVersion) {
			return validate(new ValidateContext(ExchangeModelType.IEM,
					ValidationContext.DEFAULT,role),currentVersion);
		}

		@Override
		public ClassTypeValidationError validate(ValidateContext context) {
			return validate(context,CURRENT_VERSION);
		}

		public final ClassTypeDelta delta(ModelObject modelObject) {
			return delta(modelObject,
					new DeltaContext(ExchangeModelType.IEM));
		}

		public SelectedLocation copy() {
			return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}

		/**
		 * Identity short-circuits to true; an object of another class stays false; the
		 * tvCompositions comparison is skipped once the identifiers differ.
		 */
		public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
			boolean equals = (this == o);
			if(!equals && (o instanceof SelectedLocation)){
				SelectedLocation that = (SelectedLocation)o;
				equals = 
						Engine.instance._refLocationIdentifier.deepEquals(
								_refLocationIdentifier,that._refLocationIdentifier,context)
								&&
								Engine.instance._tvCompositions.deepEquals(
										_tvCompositions,that._tvCompositions,context);
			}
			return equals;
		}

		public ClassTypeValidationError validate(ValidateContext context, NMVersion currentVersion) {
			ClassTypeValidationError error = null;
			// A second visit in the same context returns the error recorded on the first visit, or
			// whatever the context holds if that visit is still in progress.
			if(context.wasVisited(this)) {
				error=(ClassTypeValidationError)context.getVisitedDetails(this);
			}
			else{
				// Marked visited before validating, so a nested walk that reaches this object
				// again takes the branch above instead of starting over.
				context.setVisited(this);
				error = validateClass(context, currentVersion);
				context.setVisitedDetails(this, error);
			}
			return error;
		}

		protected ClassTypeValidationError validateClass(ValidateContext context,
				NMVersion currentVersion) {
			ClassTypeValidationError error = null;
			// With the isSupportedBy shown below, which returns true, no unsupported-version error
			// is created here.
			if(!isSupportedBy(currentVersion)) {
				error = new ClassTypeValidationError();
				error.setUnsupportedVersion(currentVersion.format(3));
			}

			List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, currentVersion);
			// This class adds no element-level or general validation errors, so only attribute
			// errors are merged into the class error.
			String [] emElementErrorsStr=null;
			Map<String,List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr=null;
			error = ClassTypeEngine.add(typeId(),error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
			return error;
		}

		private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion currentVersion) {  
			List<AttributeValidationError> errors = null;
			// The list starts as null, and each AttributeEngine.add call returns the accumulated
			// list that the next call extends.
			errors = AttributeEngine.add(errors,
					Engine.instance._refLocationIdentifier.validate(_refLocationIdentifier,context,currentVersion));

			errors = AttributeEngine.add(errors,
					Engine.instance._tvCompositions.validate(_tvCompositions,context,currentVersion));

			return errors;
		}
	
		public SelectedLocation deepCopy(CopyContext context) {
			// The copy starts empty and each attribute is deep-copied through its engine with the
			// same context shared across the whole copy.
			SelectedLocation copy = new SelectedLocation();
			deepCopyAttributes(copy, context);
			return copy;
		}

		protected void deepCopyAttributes(SelectedLocation copy, CopyContext context) {
			copy._refLocationIdentifier = (ReferenceLocationIdentifier)Engine.instance._refLocationIdentifier.deepCopy(
					_refLocationIdentifier, context);

			copy._tvCompositions = (TrafficVolumeComposition[])Engine.instance._tvCompositions.deepCopy(
					_tvCompositions, context);

		}

		public ClassTypeDelta delta(ModelObject modelObject, DeltaContext context) {

			ClassTypeDelta delta=null;
			// The pair of both objects keys the memo, so the same pair diffed twice in one context
			// yields the stored delta.
			IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this,modelObject);
			if(context.wasVisited(identityPair)) {
				delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
			}
			else {
				context.setVisited(identityPair);
				// Left FALSE and right TRUE records that this side is present while the other side
				// is null.
				if (modelObject == null) {
					delta = new ClassTypeDelta();
					BooleanTypeDelta nullDelta 
					= new BooleanTypeDelta();
					nullDelta.setLeft(Boolean.FALSE);
					nullDelta.setRight(Boolean.TRUE);
					delta.setNullDelta(nullDelta);
				} else if (!typeId().equals(modelObject.typeId())) {
					delta = new ClassTypeDelta();
					StringTypeDelta typeIdDelta
					= new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(modelObject.typeId());
					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// Reached only when the type ids match; this cast then assumes the other
					// object is a SelectedLocation.
					List<AttributeDelta> attributeDeltaList =  deltaAttributes(  (SelectedLocation)modelObject, context);

					// A null list means no attribute produced a delta, so the result stays null.
					if(attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());
						AttributeDelta [] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);
						delta.setAttributeDeltas(attributeDeltas);
					} 
				}
				// Only non-null deltas are stored as visit details; equal pairs are just marked
				// visited.
				if(delta != null) {                    
					context.setVisitedDetails(identityPair, delta);
				}
			}
			return delta;

		}

		protected List<AttributeDelta> deltaAttributes(SelectedLocation that, DeltaContext context) {
			List<AttributeDelta> deltas = null;
			// The policy is looked up by TYPE_ID and may narrow which attributes are diffed and
			// how.
			ClassDeltaPolicy classPolicy = 
					context.getPolicy(TYPE_ID);
			// Without a policy, both attributes are diffed with their engines' default algorithm.
			if(classPolicy == null) {
				deltas = AttributeEngine.add(deltas,
						Engine.instance._refLocationIdentifier.delta(_refLocationIdentifier,that._refLocationIdentifier,context));

				deltas = AttributeEngine.add(deltas,
						Engine.instance._tvCompositions.delta(_tvCompositions,that._tvCompositions,context));
			}else {

				// With a policy, an attribute is diffed only if the policy lists it, using the
				// algorithm the policy gives for that attribute.
				if(classPolicy.containsAttribute(Attributes.refLocationIdentifier)){
					TypeDeltaAlgorithm algorithm
					= classPolicy.getTypeDeltaAlgorithm(Attributes.refLocationIdentifier);
					deltas = AttributeEngine.add(deltas,
							Engine.instance._refLocationIdentifier.delta(
									_refLocationIdentifier,that._refLocationIdentifier,algorithm,context));

				}

				if(classPolicy.containsAttribute(Attributes.tvCompositions)){
					TypeDeltaAlgorithm algorithm
					= classPolicy.getTypeDeltaAlgorithm(Attributes.tvCompositions);
					deltas = AttributeEngine.add(deltas,
							Engine.instance._tvCompositions.delta(
									_tvCompositions,that._tvCompositions,algorithm,context));

				}
			}
			return deltas;
		}

	/**
	 * These constants are the keys that ClassDeltaPolicy is queried with, and each one is handed
	 * to its AttributeEngine.
	 */
	public enum Attributes implements Versioned 
	{

		refLocationIdentifier, tvCompositions;

		/**
		 * Returns true for every version, so no attribute is version-gated.
		 */
		public boolean isSupportedBy(NMVersion currentVersion) {
			boolean isSupported = true;
			return isSupported;
		}
	}
	/**
	 * Also true for every version, so validateClass never flags this class itself as unsupported.
	 */
	public boolean isSupportedBy(NMVersion currentVersion) {
		boolean isSupported = true;
		return isSupported;
	}


		/**
		 * The single instance is built when the class loads; the two false flags are the
		 * isAbstract and isFinal constructor arguments.
		 */
		public static class Engine extends ClassEngine {
			public static final Engine instance = new Engine(SelectedLocation.class, false, false);
						
			/**
			 * Both attribute engines stay null until initialise runs.
			 */
			public AttributeEngine<Attributes> _refLocationIdentifier;
			public AttributeEngine<Attributes> _tvCompositions;

			protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
				super((Class)type, isAbstract, isFinal);
			}

			@Override
			protected void initialise() {
				super.initialise();


				// This one set instance is passed to both attribute engines, so they share it.
				final HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

				// Identifier values are handled by the ReferenceLocationIdentifier engine; the
				// contextual maps are left empty here.
				TypeEngine defaultEngine = new ClassTypeEngine(ReferenceLocationIdentifier.Engine.instance);
				Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_refLocationIdentifier = new AttributeEngine<Attributes>(Attributes.refLocationIdentifier, false, 
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

				// The array engine delegates each element to the TrafficVolumeComposition class
				// engine.
				defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TrafficVolumeComposition.Engine.instance));
				// Fresh maps give each attribute its own contextual engines and optionality,
				// unlike affectingContexts, which stays shared.
				contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				_tvCompositions = new AttributeEngine<Attributes>(Attributes.tvCompositions, false, 
						defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

			}


			/**
			 * Returns a new instance with both attributes null.
			 */
			@Override
			public SelectedLocation create() {
				return new SelectedLocation();
			}
		}
  }
