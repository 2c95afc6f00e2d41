package selveria.cfmu.cua.domain.env.rs;

import selveria.cfmu.airspace.iem.EnvObjectHeader;
import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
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

/**
 * Model class holding an aircraftId header and a classification string. Equality, validation, copy
 * and delta are all delegated to the per-attribute engines in Engine.instance, so adding a field
 * means adding it in each of those methods and in Attributes.
 */
public class AircraftType implements ModelClass {

    private static final long serialVersionUID = 1L;

    /**
     * The {@link String} type identifier of the class {@link AircraftType}.
     */
    public static final String TYPE_ID = "_env_rs_AircraftType";

    /**
     * Both fields start as null. Nothing in this class rejects null; presence is left to the
     * attribute engines at validation time.
     */
    private EnvObjectHeader _aircraftId;
    private String _classification;

    public String typeId() {
        return TYPE_ID;
    }

    /**
     * The object itself serves as its own delta identity.
     */
    public Object deltaId() {
        return this;
    }

    /**
     * The invoking class is ignored; the type id is always TYPE_ID.
     */
    public String typeId(Class<?> invokerClass) {
        return typeId();
    }

    /**
    * Set data for the attribute {@code aircraftId}
    * 
    * @param aircraftId_ The data for the attribute {@code aircraftId}.
    */
    public void setAircraftId(EnvObjectHeader aircraftId_) {
        // Stores the given reference as is, without copying it or checking it for null.
        _aircraftId = aircraftId_;
    }

    /**
    * Gets data for the attribute {@code aircraftId}
    * 
    * @return The data for the attribute {@code aircraftId}.
    */
    public EnvObjectHeader getAircraftId() {
        return _aircraftId;
    }

    /**
    * Set data for the attribute {@code classification}
    * 
    * @param classification_ The data for the attribute {@code classification}.
    */
    public void setClassification(String classification_) {
        _classification = classification_;
    }

    /**
    * Gets data for the attribute {@code classification}
    * 
    * @return The data for the attribute {@code classification}.
    */
    public String getClassification() {
        return _classification;
    }


    @Override
    public int hashCode() {
       // Every instance hashes to 0. This keeps hashCode consistent with the deep equals below,
       // because equal objects always share a code.
       int code = 0;
        
        return code;    
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject is never equal. Otherwise comparison uses a
        // fresh IEM equals context.
        if ( o instanceof ComplexModelObject ) {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }
    
    /**
     * Version used by the validate overloads that take no NMVersion (24.0.0).
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role) {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion usedNMVersion) {
        return validate( new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role), usedNMVersion);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject anotherObject) {
        return delta(anotherObject, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
	public AircraftType copy() {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(ComplexModelObject another, EqualsContext context) {
        // The same reference is equal without comparing attributes.
        boolean equals = this == another;

        // Accepts this class and any subclass. Attributes are compared in declaration order, and
        // the first mismatch stops the comparison.
        if (!equals && (another instanceof AircraftType) ) {
            final AircraftType that = (AircraftType)another;

            // check for equality
            equals = Engine.instance._aircraftId.deepEquals(_aircraftId, that._aircraftId, context)
                && Engine.instance._classification.deepEquals(_classification, that._classification, context)
                ;
        } // equals
 
        return equals;
    }

    @Override // ClassType
    public ClassTypeValidationError validate(ValidateContext context, NMVersion usedNMVersion) {
        ClassTypeValidationError error = null;

        // A revisited object returns its stored result instead of being validated again.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else {
            // The object is marked visited before validateClass runs, so re-entry during
            // validation hits the branch above. The details are stored only after validateClass
            // returns.
            context.setVisited(this);
            error = validateClass(context, usedNMVersion);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validates the class, meaning, any of its own attributes.
     *
     * @param context the Validation context
     * @param usedNMVersion the version of NM
     *
     * @return the {@link ClassTypeValidationError}, {@code null} if this
     *      object can be considered valid.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion usedNMVersion) {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true, so this error is never created here. When it is
        // created, attributes are still validated.
        if (! isSupportedBy(usedNMVersion)) {
            // is not supported by given version
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(usedNMVersion.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, usedNMVersion);

        // This class contributes no element-level errors and no extra error map.
        String[] emElementErrorsStr = null;
        Map<String,List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                                   validationErrorsStr);
    }

    /**
     * Validates the attributes of this class.
     *
     * @param context the Validation context
     * @param usedNMVersion the version of NM
     *
     * @return the {@link List} of {@link AttributeValidationError}, {@code null} if
     * the attributes can be considered valid.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion usedNMVersion) {
        List<AttributeValidationError> errors = null;

        // Each add folds one attribute's result into the list. Per the method's contract, the list
        // stays null when no attribute reports an error.
        errors = AttributeEngine.add(errors, Engine.instance._aircraftId.validate(_aircraftId, context, usedNMVersion));
        errors = AttributeEngine.add(errors, Engine.instance._classification.validate(_classification, context, usedNMVersion));
        
        return errors;
    }
    
    @Override
    public AircraftType deepCopy(CopyContext context) {
        // The copy starts empty and gets every attribute through its engine, using the same
        // context.
        final AircraftType copy = new AircraftType();

        deepCopyAttributes(copy, context);

        return copy;
    }

    /**
     * Performs a deep-copy of the attributes of this class.
     *
     * @param copy the copy
     * @param context the {@link CopyContext}
     */
    protected void deepCopyAttributes(AircraftType copy, CopyContext context) {
        copy._aircraftId = (EnvObjectHeader) Engine.instance._aircraftId.deepCopy(_aircraftId, context);
        copy._classification = (String) Engine.instance._classification.deepCopy(_classification, context);
        
    }

    /**
     * Computes a delta with another instance of the class {@link AircraftType}.
     * This behaves as follows. <ul>
     * <li>If {@code anotherObject} is {@code null} then the delta is a {@link ClassTypeDelta}
     * with a {@link BooleanTypeDelta} {@code nullDelta} going from {@code false} to {@code true}.</li>
     * <li>If the types are different, then the delta only contains an
     * attribute {@link ClassTypeDelta#typeIdDelta} whose left part is this class's type id
     * and whose right part is the type id of {@code anotherObject}.</li>
     * <li>If however, the type ids are identical, then the delta is computed for all {@linkplain Attributes attributes}
     * of the class, and the generic delta {@code type} {@link ClassTypeDelta} delta is
     * filled with the corresponding list of computed attribute deltas.</li>
     * </ul>
     *
     * @param anotherObject the other instance to which to compare with
     * @param context the {@link DeltaContext}
     * @return the {@link ClassTypeDelta} computed
     */
    @Override
    public ClassTypeDelta delta(final ModelObject anotherObject, final DeltaContext context) {
        ClassTypeDelta delta = null;

        // Visits are keyed on the pair of objects, so the same object compared against different
        // partners is tracked separately.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, anotherObject);

        if (context.wasVisited(identityPair)) {
            delta  = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A null other object gives a nullDelta going from false (this is present) to true
            // (the other is null).
            if (anotherObject == null) {
                // nothing to compute
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(false);
                nullDelta.setRight(true);

                delta.setNullDelta(nullDelta);
            }
            else if (! typeId().equals(anotherObject.typeId()) ) {
                // different types. Note that the attribute selection does not matter
                delta = new ClassTypeDelta();
                // Left holds this type id and right holds the other's. No attributes are compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(anotherObject.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // same types. Compute list of deltas
                List<AttributeDelta> attributeDeltaList = deltaAttributes((AircraftType)anotherObject, context);

                // A null list means no attribute differs. The method then returns null rather than
                // an empty delta.
                if (attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored. A pair with no difference is marked visited but has
            // no stored details.
            if(delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }


    /**
     * This method compares the attributes of the two instances and computes
     * the non-empty deltas.
     *
     * This behaves as follows.<ul>
     * <li>If the context holds a {@link ClassDeltaPolicy} for this class, only the attributes
     * it contains are compared, using its delta algorithm; otherwise all attributes are compared.</li>
     * <li>For each attribute, the {@link AttributeDelta} is computed. Note that if the attribute holds
     * a complex type, then the deep {@link ModelObject#delta} is invoked.</li>
     * <li>Only non-{@code empty} deltas are gathered in a {@link List}.</li>
     * </ul>
     *
     * @param another the other object
     * @param context the delta context
     * @return the non-empty list of deltas computed, {@code null} if there are none
     *
     */
    protected List<AttributeDelta> deltaAttributes(final AircraftType another, final DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // The policy is looked up by TYPE_ID. When one exists, attributes it does not list are
        // skipped entirely, not compared.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (classPolicy == null) {
            // all deltas of all
            deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, another._aircraftId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, another._classification, context));
            
        }
        else {
            // The policy's algorithm for this attribute replaces the engine's default delta.
            if (classPolicy.containsAttribute(Attributes.aircraftId)) {
                // A Class Attribute
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.aircraftId);
                deltas = AttributeEngine.add(deltas, Engine.instance._aircraftId.delta(_aircraftId, another._aircraftId, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.classification)) {
                // A Basic Type Attribute
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.classification);
                deltas = AttributeEngine.add(deltas, Engine.instance._classification.delta(_classification, another._classification, algorithm, context));
            }
            
        }

        return deltas;
    }
    
    /**
     * The enumeration type for the attributes of {@link AircraftType}
     */
    public enum Attributes implements Versioned {
        /**
        * This attribute is mandatory. See {@link AttributePresence#MANDATORY}
        */
        aircraftId,
        /**
        * This attribute is mandatory. See {@link AttributePresence#MANDATORY}
        */
        classification
        ;
    
        public boolean isSupportedBy(NMVersion version) {
            // Both attributes are accepted for every NMVersion.
            return true;
        } // isSupportedBy(version)        
    } // Attributes

    public boolean isSupportedBy(NMVersion version) {
        // The class is accepted for every NMVersion, including null.
        return true;
    }
    
    /**
     * The Engine for the class  {@link AircraftType}.
     */
    public static class Engine extends ClassEngine {

        /** The default instance of this class engine */
        public static final Engine instance = new Engine(AircraftType.class, false, false);

        /**
         * The access to the engine for the attribute {@link Attributes#aircraftId}.<br>
         * The attribute  {@link Attributes#aircraftId}is mandatory (see {@link AttributePresence#MANDATORY}).
         */
        public AttributeEngine<Attributes> _aircraftId;
        
        /**
         * The access to the engine for the attribute {@link Attributes#classification}.<br>
         * The attribute  {@link Attributes#classification}is mandatory (see {@link AttributePresence#MANDATORY}).
         */
        public AttributeEngine<Attributes> _classification;
        

        /**
         * Constructor of the {@link AircraftType} class engine.
         *
         * @param type the class type of the class represented by this object
         * @param isAbstract is the represented class abstract ?
         * @param isFinal is the represented class final ?
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            // Raw cast to pass the class literal to the ClassEngine constructor.
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            // The superclass initialisation runs before the attribute engines below are built.
            super.initialise();

            // Attribute Engine: aircraftId
		HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>(); // no affecting contexts
            // The aircraftId engine delegates to the EnvObjectHeader class engine.
            TypeEngine defaultEngine = new ClassTypeEngine(EnvObjectHeader.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
           
            // affectingContexts is one empty set shared by both attribute engines. The two map
            // arguments are created fresh for each attribute.
            _aircraftId = new AttributeEngine<Attributes>(Attributes.aircraftId, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
            // Attribute Engine: classification
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            // New maps, so classification does not share its contextual tables with aircraftId.
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            	
            _classification = new AttributeEngine<Attributes>(Attributes.classification, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
		
            
        }
        
        @Override
        public AircraftType create() {
            // Returns an instance whose attributes are all null.
            return new AircraftType();
        }
    }
    
}
