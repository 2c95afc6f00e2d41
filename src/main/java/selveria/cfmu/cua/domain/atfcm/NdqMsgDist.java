/*
 * Models a query that carries a message type, a character string and an array of addressee types,
 * and plugs it into a generic exchange-model engine for equality, copying, validation and delta
 * computation. Each of these operations first hands the inherited part to Query, then passes the
 * three local fields through the matching AttributeEngine held by the singleton Engine.instance.
 * Those attribute engines are public fields that Engine.initialise fills in, so every
 * per-attribute method depends on that step having run. Validation and delta share a
 * visit-tracking pattern: an object, or a pair of objects, is marked visited before any work, and
 * a later visit in the same context reads the stored result instead of computing it again.
 */
package selveria.cfmu.cua.domain.atfcm;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.ValidationContext;
import selveria.cfmu.common.iem.delta.AttributeDelta;
import selveria.cfmu.common.iem.delta.BooleanTypeDelta;
import selveria.cfmu.common.iem.delta.ClassTypeDelta;
import selveria.cfmu.common.iem.delta.StringTypeDelta;
import selveria.cfmu.common.iem.validation.AttributePresence;
import selveria.cfmu.common.iem.validation.AttributeValidationError;
import selveria.cfmu.common.iem.validation.ClassTypeValidationError;
import selveria.cfmu.cua.NMVersion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Concrete Query subtype whose state is the three fields below; everything else here routes those
 * fields through Engine.instance.
 */
public class NdqMsgDist extends Query {
    
    private static final long serialVersionUID = 1L;

    /**
     * Serves both as the type id reported by typeId() and as the key for looking up a class-level
     * delta policy in deltaAttributes.
     */
    public static final String TYPE_ID = "_atfcm_NdqMsgDist";
    
    /**
     * Enum-typed attribute; equality, copy, validation and delta for it go through
     * Engine.instance._msgType, which wraps an EnumTypeEngine.
     */
    private MsgType _msgType;
    /**
     * Free-text attribute whose rules come from the typedef engine built on VarDescriptionEngine
     * in Engine.initialise.
     */
    private String _characters;
    /**
     * Array attribute; each element is handled by a ClassTypeEngine for AmeAddresseeType, wrapped
     * in an ArrayTypeEngine.
     */
    private AmeAddresseeType _ameAddresseeTypes[];
    
    // ---------------------------------------------------------------------
    // ModelObject Member Functions
    // ---------------------------------------------------------------------
    
	@Override
	public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        // The delta identity is the object itself rather than any key attribute, so two distinct
        // instances never share a delta id through this method.
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        // Answers TYPE_ID when asked on behalf of this class or its direct superclass Query, and
        // otherwise defers upward; for example, invokerClass == Query.class yields
        // "_atfcm_NdqMsgDist", while any other class gets whatever Query.typeId returns for it.
        if (invokerClass == NdqMsgDist.class || invokerClass == NdqMsgDist.class.getSuperclass()) {
            return TYPE_ID;
        } else {
            return super.typeId(invokerClass);
        }
    }
    
    // ---------------------------------------------------------------------
    // ComplexModelObject Member Functions
    // ---------------------------------------------------------------------
    
    public void setMsgType(MsgType msgType) {
        _msgType = msgType;
    }
    
    public MsgType getMsgType() {
        return _msgType;
    }
    
    public void setCharacters(String characters) {
        _characters = characters;
    }
    
    public String getCharacters() {
        return _characters;
    }
    
    public void setAmeAddresseeTypes(AmeAddresseeType[] ameAddresseeTypes) {
        // Stores the caller's array reference as is, so later changes to that array show through
        // this object.
        _ameAddresseeTypes = ameAddresseeTypes;
    }
    
    public AmeAddresseeType[] getAmeAddresseeTypes() {
        // Returns the internal array itself, so writing into the result changes this object's
        // state.
        return _ameAddresseeTypes;
    }
    
    // ---------------------------------------------------------------------
    // Object Member Functions
    // ---------------------------------------------------------------------

    @Override
    public int hashCode() {
        // None of the three local attributes enters the hash; the value is exactly what Query
        // computes.
        int code = super.hashCode();
        
        return code;
    }
    
    // ---------------------------------------------------------------------
    // Copy/clone Functions
    // ---------------------------------------------------------------------

    @Override
    public NdqMsgDist copy() {
        // A plain copy is a deep copy under a fresh context for the IEM exchange model type.
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    // ---------------------------------------------------------------------
    // Comparison Functions
    // ---------------------------------------------------------------------

    @Override
    public boolean deepEquals(ComplexModelObject o, selveria.cfmu.common.em.engine.EqualsContext context) {
        // The same reference counts as equal at once and skips every attribute comparison.
        boolean equals = (this == o);

        // The inherited attributes must match and the other object must be an NdqMsgDist before
        // any local attribute is compared.
        if (!equals && super.deepEquals(o, context) && o instanceof NdqMsgDist) {
            NdqMsgDist that = (NdqMsgDist)o;
            // The && chain stops at the first attribute engine that reports a difference, so the
            // later attributes are compared only while the earlier ones match.
            equals = Engine.instance._msgType.deepEquals(this._msgType, that._msgType, context) &&
                     Engine.instance._characters.deepEquals(this._characters, that._characters, context) &&
                     Engine.instance._ameAddresseeTypes.deepEquals(this._ameAddresseeTypes, that._ameAddresseeTypes, context);
        }

        return equals;
    }
    
    // ---------------------------------------------------------------------
    // Validation Functions
    // ---------------------------------------------------------------------
    
    @Override
    public ClassTypeValidationError validate(selveria.cfmu.common.em.engine.ValidateContext context,
                                             selveria.cfmu.cua.NMVersion version) {
        ClassTypeValidationError error = null;
        // A repeat visit in the same context returns the result stored the first time rather than
        // validating again.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // Marking the object visited before validateClass runs means a visit that reaches this
            // object again during the same pass takes the cached branch instead of recursing.
            context.setVisited(this);
            error = validateClass(context, version);
            // Stores the result, even when it is null, so later visits in this context reuse it.
            context.setVisitedDetails(this, error);
        }

        return error;
    }
    
    @Override
    protected ClassTypeValidationError validateClass(selveria.cfmu.common.em.engine.ValidateContext context,
                                                     selveria.cfmu.cua.NMVersion version) {
        // The superclass errors are gathered first and merged with this class's attribute errors
        // in ClassTypeEngine.add below.
        ClassTypeValidationError error = super.validateClass(context, version);

        // Validate all attributes.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        // This class contributes no element-level or keyed errors, so both of these stay null when
        // passed to the merge.
        String emElementErrorsStr[] = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(),
                                   error,
                                   attributeValidationErrorList,
                                   emElementErrorsStr,
                                   validationErrorsStr);
    }
    
    private List<AttributeValidationError> validateAttributes(selveria.cfmu.common.em.engine.ValidateContext context,
                                                              selveria.cfmu.cua.NMVersion version) {
        // The list starts as null and is threaded through each AttributeEngine.add call, which
        // returns the list to use for the next attribute.
        List<AttributeValidationError> errors = null;

        // Attributes are validated in declaration order: msgType, then characters, then
        // ameAddresseeTypes.
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
                                                                       Engine.instance._msgType.validate(this._msgType, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
                                                                       Engine.instance._characters.validate(this._characters, context, version));
        errors = selveria.cfmu.common.em.engine.AttributeEngine.add(errors, 
                                                                       Engine.instance._ameAddresseeTypes.validate(this._ameAddresseeTypes, context, version));

        return errors;
    }
    
    // ---------------------------------------------------------------------
    // Copy/clone Functions (public)
    // ---------------------------------------------------------------------

    @Override
    public NdqMsgDist deepCopy(selveria.cfmu.common.em.engine.CopyContext context) {
        // The result starts as an empty instance; deepCopyAttributes then fills in every level of
        // the hierarchy.
        NdqMsgDist copy = new NdqMsgDist();
        deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(NdqMsgDist copy, selveria.cfmu.common.em.engine.CopyContext context) {
        // Inherited attributes are copied first, then the local ones, each through its attribute
        // engine under the same context.
        super.deepCopyAttributes(copy, context);
        
        copy._msgType = (MsgType) Engine.instance._msgType.deepCopy(_msgType, context);
        copy._characters = (String) Engine.instance._characters.deepCopy(_characters, context);
        // The casts hold because each attribute engine returns a copy of the type it was built for
        // in Engine.initialise.
        copy._ameAddresseeTypes = (AmeAddresseeType[]) Engine.instance._ameAddresseeTypes.deepCopy(_ameAddresseeTypes, context);
    }
    
    // ---------------------------------------------------------------------
    // Delta Functions (public)
    // ---------------------------------------------------------------------
    
    @Override
    public ClassTypeDelta delta(ModelObject o, selveria.cfmu.common.em.engine.DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed on the (this, o) pair, so comparing the same two objects again in one
        // context reuses the stored delta.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            // Marked visited before computing, so a re-entrant request for the same pair takes the
            // cached branch.
            context.setVisited(identityPair);
            if (o == null) {
                // If the other object is NULL, create a nullDelta.
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                // A null other object yields only a null delta with left FALSE and right TRUE; no
                // attributes are compared.
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!this.typeId().equals(o.typeId())) {
                // The type ids of both objects should match, otherwise the
                // objects are completely different. Create a type id delta.
                delta = new ClassTypeDelta();
                // When the type ids differ, only the two ids are recorded and no attribute is
                // compared.
                StringTypeDelta typeIdDelta  = new StringTypeDelta();
                typeIdDelta.setLeft(this.typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the type ids having matched in the branch above.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((NdqMsgDist)o, context);
                // A null list leaves delta null, which callers receive as the result for this
                // pair.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(this.typeId());
                    AttributeDelta attributeDeltas[] = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is stored as the pair's visit details; a null result is
            // returned without being stored.
            if (delta != null)
                context.setVisitedDetails(identityPair, delta);
        }

        return delta;
    }
    
    protected List<AttributeDelta> deltaAttributes(NdqMsgDist that,
                                                   selveria.cfmu.common.em.engine.DeltaContext context) {
        // The inherited attribute deltas come first, and the local ones are appended to that same
        // list.
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        
    	// A policy registered under TYPE_ID limits which local attributes are compared and picks
    	// the algorithm for each.
    	ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
		// With no policy, all three attributes are compared with their engines' default delta.
		if (classPolicy == null) {
			// Calculate the deltas of all attributes if there is no class-level delta policy for this type.
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
                    Engine.instance._msgType.delta(this._msgType, that._msgType, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
                    Engine.instance._characters.delta(this._characters, that._characters, context));
            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
                    Engine.instance._ameAddresseeTypes.delta(this._ameAddresseeTypes, that._ameAddresseeTypes, context));
		}
		else {
			// Apply the specified deltas policies when computing deltas for the attributes of this class.
			if (classPolicy.containsAttribute(Attributes.msgType)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.msgType);
	            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
	                    Engine.instance._msgType.delta(this._msgType, that._msgType, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.characters)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.characters);
	            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
	                    Engine.instance._characters.delta(this._characters, that._characters, algorithm, context));
			}
			if (classPolicy.containsAttribute(Attributes.ameAddresseeTypes)) {
				TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.ameAddresseeTypes);
	            deltas = selveria.cfmu.common.em.engine.AttributeEngine.add(deltas, 
	                    Engine.instance._ameAddresseeTypes.delta(this._ameAddresseeTypes, that._ameAddresseeTypes, algorithm, context));
			}
		}
		
        return deltas;
    }
    
    // ---------------------------------------------------------------------
    // Engine
    // ---------------------------------------------------------------------

    public static class Engine extends Query.Engine {
        /**
         * Singleton engine for this class, built with isAbstract and isFinal both false; the
         * attribute-engine fields stay null until initialise runs.
         */
        public static final Engine instance = new Engine(NdqMsgDist.class, false, false);
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super(type, isAbstract, isFinal);
        }

        // ---------------------------------------------------------------------
        // Attributes
        // ---------------------------------------------------------------------
        
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _msgType;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _characters;
        public selveria.cfmu.common.em.engine.AttributeEngine<Attributes> _ameAddresseeTypes;
        
        @Override
        protected void initialise() {
            // The superclass engines are set up first, so the inherited attribute handling is
            // ready before the local engines are built.
            super.initialise();

            // Initialise validation contexts (no contextual validation).
            HashSet contexts = new HashSet();

            //
            // Attribute msgType
            //
            selveria.cfmu.common.em.engine.TypeEngine defaultngine_msgType = new selveria.cfmu.common.em.engine.EnumTypeEngine(MsgType.Engine.instance);
            // Contextual type engines.
            Map<ValidationContext, TypeEngine> contextualEngines_msgType = new HashMap<>();
            // Contextual optionality.
            Map<ValidationContext, AttributePresence> contextualOptionality_msgType = new HashMap<>();

            // Built with an empty map of contextual type engines and an empty map of contextual
            // optionality, so the default enum engine applies in every case.
            _msgType = new selveria.cfmu.common.em.engine.AttributeEngine<>(Attributes.msgType,
                                                                              false,
                                                                              defaultngine_msgType,
                                                                              contextualEngines_msgType,
                                                                              contextualOptionality_msgType,
                                                                              contexts);
            
            //
            // Attribute characters
            //
            selveria.cfmu.common.em.engine.TypeEngine defaultngine_characters = new selveria.cfmu.common.em.engine.TypedefTypeEngine(VarDescriptionEngine.instance);
            // Contextual type engines.
            Map<ValidationContext, TypeEngine> contextualEngines_characters = new HashMap<>();
            // Contextual optionality.
            Map<ValidationContext, AttributePresence> contextualOptionality_characters = new HashMap<>();

            // Same empty contextual maps as msgType; the typedef engine is always the one used.
            _characters = new selveria.cfmu.common.em.engine.AttributeEngine<>(Attributes.characters,
                                                                                 false,
                                                                                 defaultngine_characters,
                                                                                 contextualEngines_characters,
                                                                                 contextualOptionality_characters,
                                                                                 contexts);
            
            //
            // Attribute ameAddresseeTypes
            //
            selveria.cfmu.common.em.engine.TypeEngine defaultEngine_ameAddresseeTypes = 
                    new selveria.cfmu.common.em.engine.ArrayTypeEngine(
                            null, 
                            null, 
                            false,
                            false,
                            false,
                            false,
                            new selveria.cfmu.common.em.engine.ClassTypeEngine(AmeAddresseeType.Engine.instance));
            // Contextual type engines.
            Map<ValidationContext, TypeEngine> contextualEngines_ameAddresseeTypes = new HashMap<>();
            // Contextual optionality.
            Map<ValidationContext, AttributePresence> contextualOptionality_ameAddresseeTypes = new HashMap<>();

            // The element engine is a ClassTypeEngine for AmeAddresseeType inside an
            // ArrayTypeEngine, again with no contextual overrides.
            _ameAddresseeTypes = new selveria.cfmu.common.em.engine.AttributeEngine<>(Attributes.ameAddresseeTypes,
                                                                                        false,
                                                                                        defaultEngine_ameAddresseeTypes,
                                                                                        contextualEngines_ameAddresseeTypes,
                                                                                        contextualOptionality_ameAddresseeTypes,
                                                                                        contexts);
        }

        /**
         * Factory used by the engine to get an empty instance whose attributes are all null.
         */
        @Override
        public NdqMsgDist create() {
            return new NdqMsgDist();
        }
    }
    
    // ---------------------------------------------------------------------
    // Constants
    // ---------------------------------------------------------------------

    public enum Attributes implements Versioned {
        /**
         * The constants name the attributes for the attribute engines and for the policy checks in
         * deltaAttributes; each one reports support for every NMVersion.
         */
        msgType,
        characters,
        ameAddresseeTypes;
        public boolean isSupportedBy(NMVersion version) { return true; }
    }

    /**
     * The class as a whole is reported as supported in every NMVersion.
     */
    @Override
    public boolean isSupportedBy(NMVersion version) { return true; }
}
