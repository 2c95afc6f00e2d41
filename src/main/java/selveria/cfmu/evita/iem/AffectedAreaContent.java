/*
 * Holds one affected area as a summary, kept under the name affectedArea, plus a list of Prism
 * objects, and implements equality, validation, copying and delta computation over those two
 * values. Every operation takes the attributes in the order affectedArea then prisms, and
 * delegates the per-attribute work to the AttributeEngine fields of the shared Engine.instance
 * singleton. Validation and delta record visited objects or object pairs in the context passed
 * along, so an object reached twice through a cycle is handled once. The short overloads create a
 * fresh IEM-mode context and, for validation, fall back to CURRENT_VERSION.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.validation.AttributePresence;

/**
 * Type used in case of the AIU
 * of type AIUEXpandInformation, when this list is considered as part of the
 * ETOM content
 * <p/>
 * AIU Additional Information Unit
 * This class describes the affected area to be published in case of activation
 * and deactivation of the AIU
 */
public final class AffectedAreaContent implements selveria.cfmu.common.em.ModelClass {
	private static final long serialVersionUID = 1L;
	/* name of the class   */
	public static final java.lang.String TYPE_ID = "evita_AffectedAreaContent";
	
	
	/**
	 * Returns TYPE_ID; delta compares it against the other object's id and deltaAttributes uses it
	 * to find a class policy.
	 */
	public java.lang.String typeId() {
	   return TYPE_ID;
	}
	
	/**
	 * The instance itself serves as its delta identity; no key is taken from its content.
	 */
	public java.lang.Object deltaId() {
        return this;
    }
	
	/**
	 * The invoking class plays no part; every caller gets TYPE_ID.
	 */
	public java.lang.String typeId(Class<?> invokerClass) {
        return typeId();
    }
	
	/* ---------------- Attributes ---------------- */
	private AffectedAreaSummary _affectedArea;
	/**
	 * Both fields start null and are set only through the setters, which store the given reference
	 * as is, null included.
	 */
	private java.util.List<Prism> _prisms;
	/**
	 * Sets the affectedArea for this AffectedAreaContent.<br>
	 * Summary level information on the affected area in lines with the Electronic AIM export format Complex attribute
	 *
	 * @param affectedArea affectedArea related information.
	 */
	public void setAffectedArea(AffectedAreaSummary affectedArea) {
		_affectedArea = affectedArea;
	}
	
	/**
	 * Gives the affectedArea for this AffectedAreaContent.<br>
	 * Summary level information on the affected area in lines with the Electronic AIM export format Complex attribute
	 *
	 * @return the current affectedArea; it may be {@code null}.
	 */
	public AffectedAreaSummary getAffectedArea() {
		return _affectedArea;
	}
	
	/**
	 * Sets the prisms for this AffectedAreaContent.<br>
	 * List of prism information on the affected area in lines with the Electronic AIM export format Complex attribute collection
	 *
	 * @param prisms prisms related information.
	 */
	public void setPrisms(java.util.List<Prism> prisms) {
		_prisms = prisms;
	}
	
	/**
	 * Gives the prisms for this AffectedAreaContent.<br>
	 * List of prism information on the affected area in lines with the Electronic AIM export format Complex attribute collection
	 *
	 * @return the current prisms; it may be {@code null}.
	 */
	public java.util.List<Prism> getPrisms() {
		return _prisms;
	}
	
	/**
	 * Every instance hashes to 0 whatever its content, so in a hash-based collection all instances
	 * share one bucket and lookups are settled by equals.
	 */
	public int hashCode() {
	    int code = 0;
		return code;
	}
	
	/**
	 * Null and objects that are not a ComplexModelObject are unequal; otherwise the comparison
	 * runs through deepEquals with a new IEM EqualsContext created for this call.
	 */
	public final boolean equals(Object o) {
	   if( o instanceof selveria.cfmu.common.em.ComplexModelObject) {
		return deepEquals((selveria.cfmu.common.em.ComplexModelObject) o, new selveria.cfmu.common.em.engine.EqualsContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	   }
	   return false;
	}
	
	// validation needs a version; default to 24.0.0
	private static final selveria.cfmu.cua.NMVersion CURRENT_VERSION = selveria.cfmu.cua.NMVersion.getNMVersion(new int[]{24, 0, 0});
	/**
	 * Validates under the given role against CURRENT_VERSION, 24.0.0.
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role) { return validate(role, CURRENT_VERSION); }
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role, selveria.cfmu.cua.NMVersion version) { 
	   // Each call builds its own ValidateContext in IEM mode with the DEFAULT validation context,
	   // so no earlier visited state carries over.
	   return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Uses the caller's context, including anything already recorded in it, with the version fixed
	 * to CURRENT_VERSION.
	 */
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
	   return validate(context, CURRENT_VERSION);
	}
	/**
	 * Each call builds its own IEM DeltaContext, so no pair recorded by an earlier comparison is
	 * reused.
	 */
	public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
	   return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
    /**
     * Delegates to deepCopy with a new IEM CopyContext, returning a new AffectedAreaContent.
     */
    public AffectedAreaContent copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /**
     * Identity gives true at once; an object of any other class gives false without its attributes
     * being read.
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
       boolean equals = (this == o);
       if(!equals && o instanceof AffectedAreaContent) {
          AffectedAreaContent that = (AffectedAreaContent) o;
                    // Because && short-circuits, the prisms are compared only when the
                    // affectedArea engine finds the summaries equal.
                    equals =  ( Engine.instance._affectedArea.deepEquals(_affectedArea, that._affectedArea, context)
                    && 
 Engine.instance._prisms.deepEquals(_prisms, that._prisms, context)
                    );
             
     }
      return equals;
    }
    
    /**
     * The result is cached per object in the context: a second visit returns the stored error
     * rather than validating again.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        if( context.wasVisited(this) ) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Setting visited before validateClass means a cycle that returns here takes the
            // cached branch instead of recursing forever; the error is recorded only after
            // validateClass completes.
            context.setVisited(this);
            error = validateClass(context, version);
            // stored after setVisited to handle cyclic hierarchies
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Combines an optional unsupported-version error with the attribute errors and merges them
     * with ClassTypeEngine.add under this type id.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version here, so error is not set in this branch.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // No element errors and no named validation errors are supplied, hence the two null
        // arguments.
        return (selveria.cfmu.common.iem.validation.ClassTypeValidationError) selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * Starts from null and lets AttributeEngine.add fold in the result of each attribute engine,
     * affectedArea first, then prisms.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._affectedArea.validate(_affectedArea, context, version));
        errors =  selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._prisms.validate(_prisms, context, version));
        return errors;
    }
    
    
    /**
     * The new instance exists before its attributes are copied in, and the same context is passed
     * to both attribute copies.
     */
    public AffectedAreaContent deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        AffectedAreaContent copy = new AffectedAreaContent();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(AffectedAreaContent copy, selveria.cfmu.common.em.engine.CopyContext context) {
copy._affectedArea = (AffectedAreaSummary) Engine.instance._affectedArea.deepCopy(_affectedArea, context);
// The engine's deepCopy result is not typed as List<Prism>, so the cast is required.
copy._prisms = (java.util.List<Prism>) Engine.instance._prisms.deepCopy(_prisms, context);
    }
    
    /**
     * Results are cached per (this, o) pair in the context; a repeated comparison of the same pair
     * returns the first delta.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<>(this, o);
        if( context.wasVisited(identityPair) ) {
             delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
             context.setVisited(identityPair);
             // Against null only a null delta is built, with left FALSE because this side exists
             // and right TRUE because the other is null.
             if( o == null ) {
                  delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				  selveria.cfmu.common.iem.delta.BooleanTypeDelta nullDelta = new selveria.cfmu.common.iem.delta.BooleanTypeDelta();
				  nullDelta.setLeft(Boolean.FALSE);
                  nullDelta.setRight(Boolean.TRUE);
				  delta.setNullDelta(nullDelta);
             } else if(!typeId().equals(o.typeId()) ) {
                  delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
				  selveria.cfmu.common.iem.delta.StringTypeDelta typeIdDelta = new selveria.cfmu.common.iem.delta.StringTypeDelta();
                  typeIdDelta.setLeft(this.typeId());
                  typeIdDelta.setRight(o.typeId());
				  delta.setTypeIdDelta(typeIdDelta);
             } else {
                  // When deltaAttributes returns null, no ClassTypeDelta is built and the method
                  // returns null for this pair.
                  java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((AffectedAreaContent) o, context);
                  if( attributeDeltaList != null ) {
                        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                  }
              }
              // A null delta is not stored, though the pair was already marked visited above.
              if( delta != null ) {
                  context.setVisitedDetails(identityPair, delta);
              }
          }
          return delta;
      }
      
    /**
     * Without a policy for TYPE_ID every attribute is compared with its engine's default delta;
     * with one, only the attributes the policy contains are compared, each with the algorithm it
     * names for that attribute.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(AffectedAreaContent that, selveria.cfmu.common.em.engine.DeltaContext context) {
    	java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
		selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(AffectedAreaContent.TYPE_ID);
		if(classPolicy == null) {
deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._affectedArea.delta(_affectedArea, that._affectedArea, context));
deltas =  selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, context));
		} else {
			if ( classPolicy.containsAttribute(Attributes.affectedArea) ) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.affectedArea);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._affectedArea.delta(_affectedArea, that._affectedArea, algorithm, context));
			}
			if ( classPolicy.containsAttribute(Attributes.prisms) ) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prisms);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, algorithm, context));
			}
		}
    	return deltas;
    }

	/**
	 * Names the two attributes used as keys into a ClassDeltaPolicy; each reports support for
	 * every version.
	 */
	public enum Attributes implements Versioned {
		affectedArea,prisms;
			public boolean isSupportedBy(selveria.cfmu.cua.NMVersion _version) { 
			return true; 
			}
	
	}
	/**
	 * Returns true for any version, including null, as the parameter is not read.
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion _version) { 
		return true; 
	}
	/**
	 * Holds one AttributeEngine per attribute; instance is the one engine used for equality,
	 * validation, copying and delta by every AffectedAreaContent.
	 */
	public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
           /**
            * The flags passed mark the class as not abstract and final, matching the final class
            * declaration.
            */
           public static final Engine instance = new Engine(AffectedAreaContent.class, false, true);
				public AttributeEngine<AffectedAreaContent.Attributes> _affectedArea;
				public AttributeEngine<AffectedAreaContent.Attributes> _prisms;

       protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }
       /**
        * After the superclass setup, affectedArea is wired to the AffectedAreaSummary class engine
        * and prisms to a list engine whose elements use the Prism class engine.
        */
       protected void initialise() {
             super.initialise();
             // The same empty set goes to both attribute engines, and each attribute receives
             // empty maps, so no validation context replaces its default engine or presence.
             java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();          
					 TypeEngine a_defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(AffectedAreaSummary.Engine.instance);
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> a_contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> a_contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 	 _affectedArea = new AttributeEngine<Attributes>(Attributes.affectedArea, false, a_defaultEngine, a_contextualEngines, a_contextualOptionality, affectingContexts);
					 // The final argument is the element engine, so each list entry is handled by
					 // the Prism class engine rather than a summary engine.
					 TypeEngine p_defaultEngine = new selveria.cfmu.common.em.engine.ListTypeEngine(null, 128, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(Prism.Engine.instance));
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> p_contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> p_contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 	 _prisms = new AttributeEngine<Attributes>(Attributes.prisms, false, p_defaultEngine, p_contextualEngines, p_contextualOptionality, affectingContexts);
		}

       /**
        * Returns a blank instance with affectedArea and prisms both null.
        */
       public AffectedAreaContent create() {
              return new AffectedAreaContent();
       }
	}
	
}
