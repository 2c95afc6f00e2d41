/*
 * Holds a filter made of two optional flags, two string arrays, two nested filter objects, a
 * flight level range and an applicability period, and supplies the model operations over them:
 * deep equality, validation, deep copy and delta computation. Each operation walks the eight
 * attributes in the same fixed order and hands every field to the matching AttributeEngine on the
 * nested Engine singleton. Engine.initialise fills those engines with the type engine used for
 * each attribute. Validation and delta both record visited objects on their context before
 * working, so a repeated or cyclic reference reuses the stored result. Each boolean is paired with
 * a null flag, so "unset" stays distinct from false.
 */
package selveria.cfmu.airspace.iem.fua;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.StringTypeEngine;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidateContext;
import selveria.cfmu.common.iem.DateTimePeriod;
import selveria.cfmu.aixm51.iem.FlightLevelRange;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.common.iem.validation.ValidationContext;
import selveria.cfmu.common.iem.validation.ValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every public operation funnels into a context-taking variant that reads per-attribute engines
 * from Engine.instance, so field changes must be mirrored there and in the Attributes enum.
 */
public class EAupRSAAllocationsFilter implements ModelClass {
	  private static final long serialVersionUID = 1L;

	  /**
	   * Returned by typeId() and also used as the key when deltaAttributes looks up a
	   * ClassDeltaPolicy on the DeltaContext.
	   */
	  public static final String TYPE_ID = "airspace_fua_EAupRSAAllocationsFilter";

	  @Override
	  public String typeId() {
	    return TYPE_ID;
	  }
	  
		/**
		 * The object itself serves as its delta identity, so two distinct instances never share an
		 * id even when their fields are equal.
		 */
		public Object deltaId() {
		  return this;
		}
	  
	  /**
	   * The invoker class is ignored; every caller gets the same TYPE_ID.
	   */
	  @Override
	  public String typeId(Class<?> invokerClass) {
	    return typeId();
	  }

	  /**
	   * Primitive booleans cannot hold null, so each one is paired with a flag recording whether a
	   * value has been set.
	   */
	  private boolean _implicit;
	  /**
	   * Starts true, so a new instance reports implicit as undefined until setImplicit is called.
	   */
	  private boolean _implicitNull = true;
	  private boolean _explicit;
	  private boolean _explicitNull = true;
	  private String[] _rsaUUIDs;
	  private String[] _rsaDesignators;
	  private IRUUIDFilter _irUUIDFilter;
	  private IRDesignatorFilter _irDesignatorFilter;
	  private FlightLevelRange _flightLevelRange;
	  private DateTimePeriod _applicability;

	  /**
	   * Storing a value also clears the null flag, which makes getImplicit return it instead of
	   * throwing.
	   */
	  public void setImplicit(boolean implicit) {
	    this._implicit = implicit;
	    this._implicitNull = false;
	  }  

	  /**
	   * Throws instead of returning the default false, so callers must check isImplicitNull first
	   * when the value may be unset.
	   */
	  public boolean getImplicit() {    
	    if (_implicitNull) {
	      throw new UndefinedPrimitiveFieldException("implicit");
	    }
	    return _implicit;
	  }

	  /**
	   * Only raises the flag; the old boolean stays in the field, hidden until the next
	   * setImplicit overwrites it.
	   */
	  public void setImplicitNull() {
	    this._implicitNull = true;
	  }  

	  public boolean isImplicitNull() {    
	    return _implicitNull;
	  }
	  /**
	   * Same pattern as implicit: the value and its null flag move together, and the flag starts
	   * true.
	   */
	  public void setExplicit(boolean explicit) {
	    this._explicit = explicit;
	    this._explicitNull = false;
	  }  

	  public boolean getExplicit() {    
	    if (_explicitNull) {
	      throw new UndefinedPrimitiveFieldException("explicit");
	    }
	    return _explicit;
	  }

	  public void setExplicitNull() {
	    this._explicitNull = true;
	  }  

	  public boolean isExplicitNull() {    
	    return _explicitNull;
	  }  


	  /**
	   * Keeps the array reference it receives, so later changes to the caller's array are seen by
	   * this object and by equality, validation and delta.
	   */
	  public void setRsaUUIDs(String[] rsaUUIDs) {
	    this._rsaUUIDs = rsaUUIDs;
	  }  

	  /**
	   * Returns the stored array itself, not a copy; writing into it changes this filter.
	   */
	  public String[] getRsaUUIDs() {
	    return _rsaUUIDs;
	  }

	  public void setRsaDesignators(String[] rsaDesignators) {
	    this._rsaDesignators = rsaDesignators;
	  }  

	  public String[] getRsaDesignators() {
	    return _rsaDesignators;
	  }

	  public void setIrUUIDFilter(IRUUIDFilter irUUIDFilter) {
	    this._irUUIDFilter = irUUIDFilter;
	  }  

	  public IRUUIDFilter getIrUUIDFilter() {
	    return _irUUIDFilter;
	  }

	  public void setIrDesignatorFilter(IRDesignatorFilter irDesignatorFilter) {
	    this._irDesignatorFilter = irDesignatorFilter;
	  }  

	  public IRDesignatorFilter getIrDesignatorFilter() {
	    return _irDesignatorFilter;
	  }

	  public void setFlightLevelRange(FlightLevelRange flightLevelRange) {
	    this._flightLevelRange = flightLevelRange;
	  }  

	  public FlightLevelRange getFlightLevelRange() {
	    return _flightLevelRange;
	  }

	  public void setApplicability(DateTimePeriod applicability) {
	    this._applicability = applicability;
	  }  

	  public DateTimePeriod getApplicability() {
	    return _applicability;
	  }

	  /**
	   * One constant per attribute, in the same order the operations below walk the fields;
	   * deltaAttributes uses these constants to ask a ClassDeltaPolicy which attributes to
	   * compare.
	   */
	  public enum Attributes implements Versioned {
	  	
	  		implicit,
			explicit,
			rsaUUIDs,
			rsaDesignators,
			irUUIDFilter,
			irDesignatorFilter,
			flightLevelRange,
			applicability;
	  		
	  	/**
	  	 * Every attribute is reported as supported for any version.
	  	 */
	  	@Override
	  	public boolean isSupportedBy(NMVersion version) {
	  		return true;
	  	};
	  };
	  
	  
	  
		  
	 
	    /**
	     * Returns 0 for every instance, which keeps hashCode consistent with the deep field
	     * comparison in equals whatever the field values are.
	     */
	    @Override
	    public int hashCode() {
	        int code = 0;
	      return code;
	    }
		  
		/**
		 * Only ComplexModelObject arguments are compared; anything else, null included, gives
		 * false. A fresh IEM EqualsContext is built for each call.
		 */
		@Override
		@SuppressWarnings("unchecked")
		public final boolean equals(Object o) {
			if (o instanceof ComplexModelObject) {
				return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
			}

			return false;
		}

		/**
		 * Identity short-circuits to true; otherwise the argument must be an
		 * EAupRSAAllocationsFilter or the result stays false.
		 */
		@SuppressWarnings("unchecked")
		public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
			boolean equals = this == o;
			if (!equals && o instanceof EAupRSAAllocationsFilter) {
				EAupRSAAllocationsFilter that = (EAupRSAAllocationsFilter) o;

				// The comparisons run in attribute order and stop at the first mismatch. Boolean
				// attributes pass their null flags too, so an unset flag and a flag set to false
				// compare as different states.
				equals = Engine.instance._implicit.deepEquals(this._implicit, this._implicitNull, that._implicit, that._implicitNull, context) &&
						 Engine.instance._explicit.deepEquals(this._explicit, this._explicitNull, that._explicit, that._explicitNull, context) &&
						 Engine.instance._rsaUUIDs.deepEquals(this._rsaUUIDs, that._rsaUUIDs, context) &&
						 Engine.instance._rsaDesignators.deepEquals(this._rsaDesignators, that._rsaDesignators, context) &&
						 Engine.instance._irUUIDFilter.deepEquals(this._irUUIDFilter, that._irUUIDFilter, context) &&
						 Engine.instance._irDesignatorFilter.deepEquals(this._irDesignatorFilter, that._irDesignatorFilter, context) &&
						 Engine.instance._flightLevelRange.deepEquals(this._flightLevelRange, that._flightLevelRange, context) &&
						 Engine.instance._applicability.deepEquals(this._applicability, that._applicability, context);

			}

			return equals;
		}

	  	/**
	  	 * Default version for the validate overloads that take no version; built from the
	  	 * components 24, 0, 0.
	  	 */
	  	private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

		/**
		 * Builds an IEM ValidateContext with ValidationContext.DEFAULT and the given role, then
		 * validates against CURRENT_VERSION.
		 */
		@Override
		public final ClassTypeValidationError validate(String role) {
			return validate(role, CURRENT_VERSION);
		}

		@Override
		public final ClassTypeValidationError validate(String role, NMVersion version) {
			return validate(new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role), version);
		}

		@Override
		public ClassTypeValidationError validate(ValidateContext context) {
			return validate(context, CURRENT_VERSION);
		}

		/**
		 * Memoises per object on the context, so an object reached twice in one validation pass is
		 * checked only once.
		 */
		@Override
		public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
			ClassTypeValidationError error = null;

			// On a repeat visit the stored details are returned as they stand; during a cyclic
			// re-entry that can be whatever was stored before this object's own check finished.
			if (context.wasVisited(this)) {
				error = (ClassTypeValidationError) context.getVisitedDetails(this);
			} else {
				// Marked visited before validateClass runs, so a nested path leading back here
				// stops at the branch above instead of recursing without end.
				context.setVisited(this);

				error = validateClass(context, version);

				context.setVisitedDetails(this, error);

			}

			return error;
		}	
		
		/**
		 * Starts with no class-level error, adds an unsupported-version error when isSupportedBy
		 * rejects the version, then merges in the attribute errors.
		 */
		protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
			ClassTypeValidationError error = null;
			// As written here isSupportedBy returns true for every version, so this branch only
			// matters if a subclass overrides it.
			if (!isSupportedBy(version)) {
				error = new ClassTypeValidationError();
				error.setUnsupportedVersion(version.format(3));
			}
			List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

			// This class supplies no element-level or named validation errors, so both are passed
			// to ClassTypeEngine.add as null.
			String[] emElementErrorsStr = null;
			Map<String, List<ValidationError>> validationErrorsStr = null;
			return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
		}

		/**
		 * The list starts as null and each AttributeEngine.add call folds in one attribute's
		 * result, giving errors in attribute order.
		 */
		private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
			List<AttributeValidationError> errors = null;

			// The boolean engines receive the null flag as well, so presence can be checked
			// without reading a value that was never set.
			errors = AttributeEngine.add(errors, Engine.instance._implicit.validate(this._implicit, this._implicitNull, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._explicit.validate(this._explicit, this._explicitNull, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._rsaUUIDs.validate(this._rsaUUIDs, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._rsaDesignators.validate(this._rsaDesignators, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._irUUIDFilter.validate(this._irUUIDFilter, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._irDesignatorFilter.validate(this._irDesignatorFilter, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._flightLevelRange.validate(this._flightLevelRange, context, version));
			errors = AttributeEngine.add(errors, Engine.instance._applicability.validate(this._applicability, context, version));

			return errors;
		}
		
		
		/**
		 * Convenience form that starts a fresh IEM DeltaContext, so no visited state or policy
		 * carries over from earlier calls.
		 */
		@Override
		public final ClassTypeDelta delta(ModelObject o) {
			return delta(o, new DeltaContext(ExchangeModelType.IEM));
		}

		
		/**
		 * Copies through a fresh IEM CopyContext; the result is a separate instance built by
		 * deepCopy.
		 */
		@Override
		public EAupRSAAllocationsFilter copy() {
			return deepCopy(new CopyContext(ExchangeModelType.IEM));
		}


		/**
		 * Creates an empty instance and fills it field by field, which lets a subclass extend
		 * deepCopyAttributes for its own fields.
		 */
		@Override
		public EAupRSAAllocationsFilter deepCopy(CopyContext context) {
 			EAupRSAAllocationsFilter copy = new EAupRSAAllocationsFilter();
			deepCopyAttributes(copy, context);
			return copy;
		}
		  
		protected void deepCopyAttributes(EAupRSAAllocationsFilter copy, CopyContext context) {

			// Primitives and their null flags are assigned directly; copying the flags keeps an
			// unset value unset in the copy.
			copy._implicit = this._implicit;
			copy._implicitNull = this._implicitNull;
			copy._explicit = this._explicit;
			copy._explicitNull = this._explicitNull;
			// Arrays and nested objects go through their attribute engines with the same context,
			// and each result is cast back to the field type.
			copy._rsaUUIDs = (String[]) Engine.instance._rsaUUIDs.deepCopy(this._rsaUUIDs, context);
			copy._rsaDesignators = (String[]) Engine.instance._rsaDesignators.deepCopy(this._rsaDesignators, context);
			copy._irUUIDFilter = (IRUUIDFilter) Engine.instance._irUUIDFilter.deepCopy(this._irUUIDFilter, context);
			copy._irDesignatorFilter = (IRDesignatorFilter) Engine.instance._irDesignatorFilter.deepCopy(this._irDesignatorFilter, context);
			copy._flightLevelRange = (FlightLevelRange) Engine.instance._flightLevelRange.deepCopy(this._flightLevelRange, context);
			copy._applicability = (DateTimePeriod) Engine.instance._applicability.deepCopy(this._applicability, context);
		}	

		/**
		 * Produces a ClassTypeDelta describing how o differs from this object, or null when the
		 * engines report no attribute differences.
		 */
		@Override
		public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
			ClassTypeDelta delta = null;

			// Visited state is keyed by the pair of compared objects, so the same object compared
			// against different partners is tracked separately.
			IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

			if (context.wasVisited(identityPair)) {
				delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
			} else {
				// Marked visited before any work so that cyclic references reaching this pair
				// again stop at the cached branch above.
				context.setVisited(identityPair);

				// A null counterpart is reported as a null delta with left FALSE and right TRUE,
				// and no attributes are compared.
				if (o == null) {
					delta = new ClassTypeDelta();

					BooleanTypeDelta nullDelta = new BooleanTypeDelta();
					nullDelta.setLeft(Boolean.FALSE);
					nullDelta.setRight(Boolean.TRUE);

					delta.setNullDelta(nullDelta);
				} else if (!typeId().equals(o.typeId())) {
					delta = new ClassTypeDelta();

					StringTypeDelta typeIdDelta = new StringTypeDelta();
					typeIdDelta.setLeft(typeId());
					typeIdDelta.setRight(o.typeId());

					delta.setTypeIdDelta(typeIdDelta);
				} else {
					// The cast rests on the type id check above: a matching TYPE_ID is taken to
					// mean o is this class.
					List<AttributeDelta> attributeDeltaList = deltaAttributes((EAupRSAAllocationsFilter) o, context);
					// A null list means every compared attribute matched, so delta stays null and
					// nothing is cached.
					if (attributeDeltaList != null) {
						delta = new ClassTypeDelta();
						delta.setTypeId(typeId());

						AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
						attributeDeltaList.toArray(attributeDeltas);

						delta.setAttributeDeltas(attributeDeltas);
					}
				}

				// Only non-null results are stored, so a pair with no differences has no stored
				// details.
				if (delta != null) {
					context.setVisitedDetails(identityPair, delta);
				}
			}

			return delta;
		}

		/**
		 * Collects one entry per differing attribute, in attribute order, or returns null when
		 * none differ.
		 */
		protected List<AttributeDelta> deltaAttributes(EAupRSAAllocationsFilter that, DeltaContext context) {
			List<AttributeDelta> deltas = null;

			// A policy registered under TYPE_ID narrows the comparison to chosen attributes and
			// can choose a TypeDeltaAlgorithm for each.
			ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy(EAupRSAAllocationsFilter.TYPE_ID);

			// Without a policy all eight attributes are compared using each engine's default
			// algorithm.
			if (classPolicy == null) {
  				// An unset boolean is passed as null through the conditional, so a value set on
  				// one side and unset on the other counts as a difference.
  				deltas = AttributeEngine.add(deltas, Engine.instance._implicit.delta(this._implicitNull ? null : this._implicit, that._implicitNull ? null : that._implicit, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._explicit.delta(this._explicitNull ? null : this._explicit, that._explicitNull ? null : that._explicit, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._rsaUUIDs.delta(this._rsaUUIDs, that._rsaUUIDs, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._rsaDesignators.delta(this._rsaDesignators, that._rsaDesignators, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._irUUIDFilter.delta(this._irUUIDFilter, that._irUUIDFilter, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._irDesignatorFilter.delta(this._irDesignatorFilter, that._irDesignatorFilter, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, context));
  				deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, that._applicability, context));
			} else {  				
				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.implicit)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.implicit);
  					deltas = AttributeEngine.add(deltas, Engine.instance._implicit.delta(this._implicitNull ? null : this._implicit, that._implicitNull ? null : that._implicit, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.explicit)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.explicit);
  					deltas = AttributeEngine.add(deltas, Engine.instance._explicit.delta(this._explicitNull ? null : this._explicit, that._explicitNull ? null : that._explicit, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.rsaUUIDs)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.rsaUUIDs);
  					deltas = AttributeEngine.add(deltas, Engine.instance._rsaUUIDs.delta(this._rsaUUIDs, that._rsaUUIDs, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.rsaDesignators)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.rsaDesignators);
  					deltas = AttributeEngine.add(deltas, Engine.instance._rsaDesignators.delta(this._rsaDesignators, that._rsaDesignators, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.irUUIDFilter)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.irUUIDFilter);
  					deltas = AttributeEngine.add(deltas, Engine.instance._irUUIDFilter.delta(this._irUUIDFilter, that._irUUIDFilter, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.irDesignatorFilter)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.irDesignatorFilter);
  					deltas = AttributeEngine.add(deltas, Engine.instance._irDesignatorFilter.delta(this._irDesignatorFilter, that._irDesignatorFilter, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.flightLevelRange)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.flightLevelRange);
  					deltas = AttributeEngine.add(deltas, Engine.instance._flightLevelRange.delta(this._flightLevelRange, that._flightLevelRange, algorithm, context));
				}
   				if (classPolicy.containsAttribute(EAupRSAAllocationsFilter.Attributes.applicability)) {
					TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(EAupRSAAllocationsFilter.Attributes.applicability);
  					deltas = AttributeEngine.add(deltas, Engine.instance._applicability.delta(this._applicability, that._applicability, algorithm, context));
				}
			}

			return deltas;
		}

       /**
        * Accepts any version; validateClass depends on this to decide whether to report an
        * unsupported version.
        */
       public boolean isSupportedBy(NMVersion version) {
		return true;
	}

  	/**
  	 * Fields keep their defaults: both null flags true and every reference null.
  	 */
  	public EAupRSAAllocationsFilter() {
	}
		
	/**
	 * Holds one AttributeEngine per attribute; every instance method above reaches them through
	 * the shared static instance.
	 */
	public static class Engine extends ClassEngine {
	
			protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
		super((Class) type, isAbstract, isFinal);
  	}
	
	/**
	 * Created once when the class loads, with type EAupRSAAllocationsFilter and both the abstract
	 * and final flags false.
	 */
	public static final Engine instance = new Engine(EAupRSAAllocationsFilter.class, false, false);
	
	/**
	 * Stay null until initialise runs; equality, validation, copy and delta all dereference them,
	 * so initialise must have run first.
	 */
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _implicit;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _explicit;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _rsaUUIDs;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _rsaDesignators;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _irUUIDFilter;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _irDesignatorFilter;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _flightLevelRange;
	public AttributeEngine<EAupRSAAllocationsFilter.Attributes> _applicability;
	
		
		
		/**
		 * Builds the eight attribute engines in enum order after the superclass setup; each gets a
		 * default type engine and fresh, empty maps for contextual engines and optionality.
		 */
		protected void initialise() {
			super.initialise(); 
						
			// This single empty set is shared by all eight attribute engines, so anything added to
			// it later is seen by each of them.
			Set<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
			
			TypeEngine defaultEngine = null;
			defaultEngine = new BooleanTypeEngine();
				
			Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 // Uses the maps declared just above; each later attribute replaces them with new maps so
		 // no two attributes share one.
		 this._implicit = new AttributeEngine<Attributes>(
 	       Attributes.implicit,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			defaultEngine = new BooleanTypeEngine();
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._explicit = new AttributeEngine<Attributes>(
 	       Attributes.explicit,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			// Each element of the array is checked by a StringTypeEngine with no pattern set.
			defaultEngine = new ArrayTypeEngine(1,null,false,false,false,false, new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,null,null));
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._rsaUUIDs = new AttributeEngine<Attributes>(
 	       Attributes.rsaUUIDs,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			// Designator elements must fit the pattern: either one to seven upper-case letters or
			// digits, as in "ABC12", or one to six of them followed by a literal asterisk, as in
			// "ABC*"; "abc" fits neither.
			defaultEngine = new ArrayTypeEngine(1,null,false,false,false,false, new StringTypeEngine(ExchangeModelType.IEM,null,null,false,false,"[A-Z0-9]{1,7}|[A-Z0-9]{1,6}\\*",null));
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._rsaDesignators = new AttributeEngine<Attributes>(
 	       Attributes.rsaDesignators,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			// Nested filters reuse the singleton engine of their own class, so their validation,
			// copy and delta follow that class's rules.
			defaultEngine = new ClassTypeEngine(IRUUIDFilter.Engine.instance);
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._irUUIDFilter = new AttributeEngine<Attributes>(
 	       Attributes.irUUIDFilter,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			defaultEngine = new ClassTypeEngine(IRDesignatorFilter.Engine.instance);
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._irDesignatorFilter = new AttributeEngine<Attributes>(
 	       Attributes.irDesignatorFilter,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			defaultEngine = new ClassTypeEngine(FlightLevelRange.Engine.instance);
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._flightLevelRange = new AttributeEngine<Attributes>(
 	       Attributes.flightLevelRange,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
			
			defaultEngine = new ClassTypeEngine(DateTimePeriod.Engine.instance);
				
			contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
			contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();			
		 
		 
		 this._applicability = new AttributeEngine<Attributes>(
 	       Attributes.applicability,
 	       true,
		   defaultEngine, contextualEngines, contextualOptionality,				
		   affectingContexts);
		}
		
		
/**
 * Creates an empty instance with every attribute unset.
 */
@Override
public EAupRSAAllocationsFilter create() {
		  return new EAupRSAAllocationsFilter();
		}
	
}

}
