/*
 * Holds one affected area as a summary plus a list of prism summaries, and implements equality,
 * validation, copying and delta computation over those two values. Each operation takes the
 * attributes in the same order, summary then prisms, and hands the per-attribute work to the
 * matching AttributeEngine held by the shared Engine.instance singleton. Validation and delta
 * carry a context that records visited objects or object pairs, so an object reached again through
 * a cycle is not processed again. The short overloads build a fresh IEM-mode context and, for
 * validation, fall back to CURRENT_VERSION.
 */
package selveria.cfmu.evita.iem;

import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.iem.validation.AttributePresence;

/**
 * AIU Additional Information Unit
 * This class describes the affected area to be published in case of activation
 * and deactivation of the AIU
 */
public final class AffectedArea implements selveria.cfmu.common.em.ModelClass {
	private static final long serialVersionUID = 1L;
	/* name of the class   */
	public static final java.lang.String TYPE_ID = "evita_AffectedArea";
	
	
	/**
	 * Returns TYPE_ID, the key that delta compares to decide whether two objects share a type and
	 * that deltaAttributes uses to look up a class policy.
	 */
	public java.lang.String typeId() {
	   return TYPE_ID;
	}
	
	/**
	 * The object itself is its delta identity; no key is derived from the summary or prisms.
	 */
	public java.lang.Object deltaId() {
        return this;
    }
	
	/**
	 * The invoking class is ignored, so every caller gets the same TYPE_ID.
	 */
	public java.lang.String typeId(Class<?> invokerClass) {
        return typeId();
    }
	
	/* ---------------- Attributes ---------------- */
	private AffectedAreaSummary _summary;
	/**
	 * Both fields start null and the setters store the given reference as is, including null.
	 */
	private java.util.List<PrismSummary> _prisms;
	/**
	 * Sets the summary for this AffectedArea.<br>
	 * Summary level information on the affected area in lines with the Electronic AIM export format Complex attribute
	 *
	 * @param summary summary related information.
	 */
	public void setSummary(AffectedAreaSummary summary) {
		_summary = summary;
	}
	
	/**
	 * Gives the summary for this AffectedArea.<br>
	 * Summary level information on the affected area in lines with the Electronic AIM export format Complex attribute
	 *
	 * @return the current summary; it may be {@code null}.
	 */
	public AffectedAreaSummary getSummary() {
		return _summary;
	}
	
	/**
	 * Sets the prisms for this AffectedArea.<br>
	 * List of prism information on the affected area in lines with the Electronic AIM export format Complex attribute collection
	 *
	 * @param prisms prisms related information.
	 */
	public void setPrisms(java.util.List<PrismSummary> prisms) {
		_prisms = prisms;
	}
	
	/**
	 * Gives the prisms for this AffectedArea.<br>
	 * List of prism information on the affected area in lines with the Electronic AIM export format Complex attribute collection
	 *
	 * @return the current prisms; it may be {@code null}.
	 */
	public java.util.List<PrismSummary> getPrisms() {
		return _prisms;
	}
	
	/**
	 * Only the summary feeds the hash, and shift is still 0 when it is applied, so a summary
	 * hashing to 37 gives 37 and a null summary gives 0; the prisms never change the result.
	 */
	public int hashCode() {
	    int code = 0;
		int shift = 0;
		code += (_summary != null ? _summary.hashCode() : 0) << shift;
		shift += 4;
		return code;
	}
	
	/**
	 * Null or any object that is not a ComplexModelObject is unequal; otherwise deepEquals runs
	 * with a new IEM EqualsContext, so each top-level comparison starts with its own context.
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
	 * Validates under the given role against CURRENT_VERSION, which is 24.0.0.
	 */
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role) { return validate(role, CURRENT_VERSION); }
	public final selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(java.lang.String role, selveria.cfmu.cua.NMVersion version) { 
	   // A new ValidateContext in IEM mode with the DEFAULT validation context is built per call,
	   // so nothing recorded by an earlier validation is reused.
	   return validate(new selveria.cfmu.common.em.engine.ValidateContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
	}

	/**
	 * Keeps the caller's context and whatever it has already recorded, but fixes the version to
	 * CURRENT_VERSION.
	 */
	public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context) {
	   return validate(context, CURRENT_VERSION);
	}
	/**
	 * A new IEM DeltaContext is built per call, so pairs recorded by an earlier comparison are not
	 * reused.
	 */
	public final selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o) {
	   return delta(o, new selveria.cfmu.common.em.engine.DeltaContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
	}
    /**
     * Delegates to deepCopy with a new IEM CopyContext and returns the new AffectedArea it fills.
     */
    public AffectedArea copy() {
        return deepCopy(new selveria.cfmu.common.em.engine.CopyContext(selveria.cfmu.common.em.engine.ExchangeModelType.IEM));
    }
    
    /**
     * The same reference is equal at once; an object of any other class is unequal without its
     * attributes being read.
     */
    public boolean deepEquals(selveria.cfmu.common.em.ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
       boolean equals = (this == o);
       if(!equals && o instanceof AffectedArea) {
          AffectedArea that = (AffectedArea) o;
                    // The && short-circuits, so prisms are compared only after the summary engine
                    // finds the summaries equal.
                    equals =  ( Engine.instance._summary.deepEquals(_summary, that._summary, context)
                    && 
 Engine.instance._prisms.deepEquals(_prisms, that._prisms, context)
                    );
             
     }
      return equals;
    }
    
    /**
     * The result is cached per object in the context: a repeat visit returns the stored error
     * instead of validating again.
     */
    public selveria.cfmu.common.iem.validation.ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        if( context.wasVisited(this) ) {
            error = (selveria.cfmu.common.iem.validation.ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            // Marking the object visited before validateClass runs means a cycle leading back here
            // takes the cached branch instead of recursing without end; the error is stored only
            // after validateClass returns.
            context.setVisited(this);
            error = validateClass(context, version);
            // stored after setVisited to handle cyclic hierarchies
            context.setVisitedDetails(this, error);
        }
        return error;
    }
    
    /**
     * Builds the class result from an optional unsupported-version error plus the attribute errors
     * and merges them through ClassTypeEngine.add under this type id.
     */
    protected selveria.cfmu.common.iem.validation.ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        selveria.cfmu.common.iem.validation.ClassTypeValidationError error = null;
        // isSupportedBy returns true for every version, so this branch does not run and error
        // stays null.
        if (!isSupportedBy(version)) {
            error = new selveria.cfmu.common.iem.validation.ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        java.lang.String[] emElementErrorsStr = null;
        java.util.Map<java.lang.String,java.util.List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
        // The two null arguments pass no element errors and no named validation errors to the
        // merge.
        return (selveria.cfmu.common.iem.validation.ClassTypeValidationError) selveria.cfmu.common.em.engine.ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }
    
    /**
     * The list starts as null and each attribute engine's result is folded in by
     * AttributeEngine.add, summary first, then prisms.
     */
    private java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context, selveria.cfmu.cua.NMVersion version){
        java.util.List<selveria.cfmu.common.iem.validation.AttributeValidationError> errors = null;
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._summary.validate(_summary, context, version));
        errors =  selveria.cfmu.common.em.engine.AttributeEngine.add(errors, Engine.instance._prisms.validate(_prisms, context, version));
        return errors;
    }
    
    
    /**
     * The new instance is created before its attributes are filled, and the one context is passed
     * to every attribute copy.
     */
    public AffectedArea deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        AffectedArea copy = new AffectedArea();
        deepCopyAttributes(copy, context);
        return copy;
    }
    
    protected void deepCopyAttributes(AffectedArea copy, selveria.cfmu.common.em.engine.CopyContext context) {
copy._summary = (AffectedAreaSummary) Engine.instance._summary.deepCopy(_summary, context);
// The cast is needed because the engine's deepCopy result is not typed as List<PrismSummary>.
copy._prisms = (java.util.List<PrismSummary>) Engine.instance._prisms.deepCopy(_prisms, context);
    }
    
    /**
     * The result is cached per (this, o) pair, so comparing the same pair again in one context
     * returns the first delta.
     */
    public selveria.cfmu.common.iem.delta.ClassTypeDelta delta(selveria.cfmu.common.em.ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        selveria.cfmu.common.iem.delta.ClassTypeDelta delta = null;
        selveria.cfmu.common.em.engine.IdentityPair<selveria.cfmu.common.em.ModelObject> identityPair = new selveria.cfmu.common.em.engine.IdentityPair<>(this, o);
        if( context.wasVisited(identityPair) ) {
             delta = (selveria.cfmu.common.iem.delta.ClassTypeDelta)context.getVisitedDetails(identityPair);
        } else {
             context.setVisited(identityPair);
             // Against null the delta is only a null delta: left FALSE for this side, which is
             // present, and right TRUE for the other, which is null.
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
                  // A null list from deltaAttributes leaves delta null, so null is returned for
                  // this pair.
                  java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> attributeDeltaList = deltaAttributes((AffectedArea) o, context);
                  if( attributeDeltaList != null ) {
                        delta = new selveria.cfmu.common.iem.delta.ClassTypeDelta();
                        delta.setTypeId(this.typeId());
                        selveria.cfmu.common.iem.delta.AttributeDelta[] attributeDeltas = new selveria.cfmu.common.iem.delta.AttributeDelta[attributeDeltaList.size()];
                        attributeDeltaList.toArray(attributeDeltas);
                        delta.setAttributeDeltas(attributeDeltas);
                  }
              }
              // Only non-null deltas are stored; the pair stays marked visited either way.
              if( delta != null ) {
                  context.setVisitedDetails(identityPair, delta);
              }
          }
          return delta;
      }
      
    /**
     * With no policy for TYPE_ID every attribute is compared with its engine's default delta; with
     * a policy, only the attributes it lists are compared, each with the algorithm it assigns.
     */
    protected java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltaAttributes(AffectedArea that, selveria.cfmu.common.em.engine.DeltaContext context) {
    	java.util.List<selveria.cfmu.common.iem.delta.AttributeDelta> deltas = null;
		selveria.cfmu.common.em.engine.ClassDeltaPolicy classPolicy = context.getPolicy(AffectedArea.TYPE_ID);
		if(classPolicy == null) {
deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, context));
deltas =  selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, context));
		} else {
			if ( classPolicy.containsAttribute(Attributes.summary) ) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.summary);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._summary.delta(_summary, that._summary, algorithm, context));
			}
			if ( classPolicy.containsAttribute(Attributes.prisms) ) {
				selveria.cfmu.common.em.engine.TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.prisms);
				deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, Engine.instance._prisms.delta(_prisms, that._prisms, algorithm, context));
			}
		}
    	return deltas;
    }

	/**
	 * Names the two attributes, which serve as keys when a ClassDeltaPolicy is consulted; each
	 * reports support for every version.
	 */
	public enum Attributes implements Versioned {
		summary,prisms;
			public boolean isSupportedBy(selveria.cfmu.cua.NMVersion _version) { 
			return true; 
			}
	
	}
	/**
	 * Returns true for any version, null included, because the parameter is never read.
	 */
	public boolean isSupportedBy(selveria.cfmu.cua.NMVersion _version) { 
		return true; 
	}
	/**
	 * Holds one AttributeEngine per attribute; instance is the single engine used for equality,
	 * validation, copying and delta of every AffectedArea.
	 */
	public static final class Engine extends selveria.cfmu.common.em.engine.ClassEngine {
           public static final Engine instance = new Engine(AffectedArea.class, false, true);
				public AttributeEngine<AffectedArea.Attributes> _summary;
				public AttributeEngine<AffectedArea.Attributes> _prisms;

       protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) { super((Class) type, isAbstract, isFinal); }
       /**
        * After the superclass setup, the summary is wired to the AffectedAreaSummary class engine
        * and the prisms to a list engine over PrismSummary.
        */
       protected void initialise() {
             super.initialise();
             // One empty set is shared by both attribute engines, and each attribute gets empty
             // maps, so no validation context overrides its default engine or presence.
             java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new java.util.HashSet<selveria.cfmu.common.em.engine.ValidationContext>();          
					 TypeEngine s_defaultEngine = new selveria.cfmu.common.em.engine.ClassTypeEngine(AffectedAreaSummary.Engine.instance);
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> s_contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> s_contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 	 _summary = new AttributeEngine<Attributes>(Attributes.summary, false, s_defaultEngine, s_contextualEngines, s_contextualOptionality, affectingContexts);
					 // The last argument is the element engine, so each entry of the list is
					 // handled by the PrismSummary class engine.
					 TypeEngine p_defaultEngine = new selveria.cfmu.common.em.engine.ListTypeEngine(null, 128, false, false, false, false, new selveria.cfmu.common.em.engine.ClassTypeEngine(PrismSummary.Engine.instance));
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> p_contextualEngines = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
				 	 java.util.Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> p_contextualOptionality = new java.util.HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
				 	 _prisms = new AttributeEngine<Attributes>(Attributes.prisms, false, p_defaultEngine, p_contextualEngines, p_contextualOptionality, affectingContexts);
		}

       /**
        * Returns an empty instance with both attributes null.
        */
       public AffectedArea create() {
              return new AffectedArea();
       }
	}
	
}
