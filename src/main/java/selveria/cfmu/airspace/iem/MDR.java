package selveria.cfmu.airspace.iem;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelClass;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassEngine;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * This class represents an Environment Data Release (=id)
 */
public class MDR implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * Identifier of this class: <code>airspace_MDR</code>.
     */
    public static final String TYPE_ID = "airspace_MDR";

    /**
     * The type id is the same for every instance. It is also the key that deltaAttributes uses to
     * look up a ClassDeltaPolicy.
     */
    public String typeId()
    {
        return TYPE_ID;
    }

    /**
     * The instance itself serves as its delta identity, so two separate MDR objects never share
     * one.
     */
    public Object deltaId()
    {
        return this;
    }

    /**
     * The invoking class is ignored, and the fixed TYPE_ID is always returned.
     */
    public String typeId(Class<?> invokerClass)
    {
        return typeId();
    }

    /**
     * Data Release identifier
     * Format: [Productspec_Version]-[Productionorg]-[StartDate]-[Consignmentnumber]
     * 
     */
    public void setDrId(String drId)
    {
        _drId = drId;
    }

    /**
     * Data Release identifier
     * Format: [Productspec_Version]-[Productionorg]-[StartDate]-[Consignmentnumber]
     * 
     */
    public String getDrId()
    {
        return _drId;
    }

    /**
     * Data Release Information
     * The free text to include additional data release information as for instance AIRAC/AIP Amdt linking
     * 
     */
    public void setNote(String note)
    {
        _note = note;
    }

    /**
     * Data Release Information
     * The free text to include additional data release information as for instance AIRAC/AIP Amdt linking
     * 
     */
    public String getNote()
    {
        return _note;
    }

    /**
     * Data release type
     * Type of the data release.
     * 
     */
    public void setReleaseStatus(EnvDataReleaseType releaseStatus)
    {
        _releaseStatus = releaseStatus;
    }

    /**
     * Data release type
     * Type of the data release.
     * 
     */
    public EnvDataReleaseType getReleaseStatus()
    {
        return _releaseStatus;
    }

    /**
     * The Airac identification for EndDate
     * Identification of Airac cycle that applies on the DR dataset
     * 
     */
    public void setAiracNumber(int airacNumber)
    {
        // Setting a value also clears the unset flag. This makes the value readable through
        // getAiracNumber.
        _airacNumber = airacNumber;
        _airacNumberNull = false;
    }

    /**
     * The Airac identification for EndDate
     * Identification of Airac cycle that applies on the DR dataset
     * 
     */
    public int getAiracNumber()
    {
        // A new instance starts unset, so reading before any setAiracNumber call throws instead of
        // returning the default 0.
        if (_airacNumberNull)
        {
            throw new UndefinedPrimitiveFieldException("airacNumber");
        }
        else
        {
            return _airacNumber;
        }
    }

    /**
     * The Airac identification for EndDate
     * Identification of Airac cycle that applies on the DR dataset
     * 
     */
    public void setAiracNumberNull()
    {
        // Only the flag changes and the old number stays in the field. Every comparison, copy and
        // delta therefore consults the flag together with the value.
        _airacNumberNull = true;
    }

    /**
     * The Airac identification for EndDate
     * Identification of Airac cycle that applies on the DR dataset
     * 
     */
    public boolean isAiracNumberNull()
    {
        return _airacNumberNull;
    }

    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with the deep, field-based equals below even after
        // fields change. The cost is that all instances share one hash bucket.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Any ComplexModelObject is accepted here, but deepEquals is true only for the same
        // reference or another MDR.
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Default version for the validate overloads that take no explicit version.
     */
    private final static NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[] { 24, 0, 0 });

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        return validate(
                new ValidateContext(ExchangeModelType.IEM,
                        ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context)
    {
        return validate(context, CURRENT_VERSION);
    }   

    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        return delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public MDR copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

     private String _drId;

     private String _note;

     private EnvDataReleaseType _releaseStatus;

     private int _airacNumber;

     private boolean _airacNumberNull = true;

    /**
     * Implementation of the check for deep equality of instances of this class. Instances of this class are
     * deep-equal if and only if corresponding attributes of the two instances are deep-equal.
     * 
     * @param o
     *            value to compare with.
     * @param context
     *            context in which the two instances are being compared.
     */
    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        boolean equals = this == o;
        if (!equals && o instanceof MDR)
        {
            MDR that = (MDR) o;

            // airacNumber is compared with its unset flag passed alongside, so the unset state
            // takes part in equality.
            equals = Engine.instance._drId.deepEquals(_drId, that._drId, context)
                    && Engine.instance._note.deepEquals(_note, that._note, context)
                    && Engine.instance._releaseStatus.deepEquals(_releaseStatus, that._releaseStatus, context)
                    && Engine.instance._airacNumber.deepEquals(_airacNumber, _airacNumberNull, that._airacNumber, that._airacNumberNull, context);
        }
        return equals;
    }

    /**
     * Implementation of validation of instances of this classes.
     * 
     * @param context
     *            context in which this instance needs to be validated.
     * @param version
     *            explicit version
     */
    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A revisit returns the recorded result, which may be null, without validating again.
        if (context.wasVisited(this))
        {
            // get already known error (possibly null)
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {        
            // The instance is marked before its attributes are validated, so a re-entrant call on
            // the same instance does not recurse.
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a later visit also learns that the
            // instance was valid.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Implementation of validation of instances of this class at class level.
     * 
     * @return validation error for this class or null if this instance is valid at class level.
     * @param context
     *            the context in which the attributes of this class need to be validated.
     * @param version
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;

        // isSupportedBy always returns true in this class, so this branch never adds an error.
        // Only attribute errors reach the result.
        if (!isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates attributes of this class.
     * 
     * @param context
     *            the context in which the attributes of this class need to be validated.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // All four attributes are always validated, and each result is merged into one list.
        errors = AttributeEngine.add(errors, Engine.instance._drId.validate(_drId, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._releaseStatus.validate(_releaseStatus, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._airacNumber.validate(_airacNumber, _airacNumberNull, context, version));

        return errors;
    }

    /**
     * Implementation of recursive deep copy of an instance of this classes.
     * 
     * @param context
     *            the context in which a copy of this instance is made.
     */
    @Override
    public MDR deepCopy(CopyContext context)
    {
        MDR copy = new MDR();

        deepCopyAttributes(copy, context);

        return copy;
    }

    protected void deepCopyAttributes(MDR copy, CopyContext context)
    {
        copy._drId = (String) Engine.instance._drId.deepCopy(_drId, context);
        copy._note = (String) Engine.instance._note.deepCopy(_note, context);
        copy._releaseStatus = (EnvDataReleaseType) Engine.instance._releaseStatus.deepCopy(_releaseStatus, context);
        // The primitive and its unset flag are copied as a pair, so the copy keeps an unset
        // airacNumber unset.
        copy._airacNumber = _airacNumber;
        copy._airacNumberNull = _airacNumberNull;
    }

    /**
     * Implementation of delta detection in instances of this classes.
     * 
     * @param o
     *            instance
     * @param context
     *            The context in which two instances are compared
     */
    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // Visits are tracked per ordered pair (this, o), which stops cyclic object graphs from
        // being compared endlessly.
        IdentityPair<ModelObject> identityPair = new IdentityPair<>(this, o);
        if (context.wasVisited(identityPair))
        {
            // Get already known delta (possibly null)
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // The pair is marked visited before the attributes are compared, so a re-entrant
            // comparison of the same pair takes the wasVisited branch.
            context.setVisited(identityPair);

            // A null other side produces a null-delta with left false and right true: this side is
            // present and the other is absent. No attributes are compared.
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on matching type ids, as checked above. A null list means no
                // attribute differs, and then delta stays null.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((MDR) o, context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();

                    // Be defensive and also store expected type name
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Only a non-null delta is recorded. For a pair with no difference, nothing is stored
            // in the visited details.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    /**
     * Implementation of delta detection in instances of this classes' attributes.
     * 
     * @param that
     *            instance
     * @param context
     *            The context in which two instances are being compared.
     */
    protected List<AttributeDelta> deltaAttributes(MDR that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;

        // Without a policy, every attribute is compared with the default algorithm. With a policy,
        // only the attributes it lists are compared, each with the algorithm it names.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._drId.delta(_drId, that._drId, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._releaseStatus.delta(_releaseStatus, that._releaseStatus, context));
            // An unset airacNumber is passed as null, and a set one is boxed. For example, unset
            // on this side and 7 on the other gives delta(null, 7).
            deltas = AttributeEngine.add(deltas, Engine.instance._airacNumber.delta(_airacNumberNull ? null : _airacNumber, 
                     that._airacNumberNull ? null : that._airacNumber, context));
        }
        else
        {
            if (classPolicy.containsAttribute(MDR.Attributes.drId))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(MDR.Attributes.drId);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._drId.delta(_drId, that._drId, algorithm, context));
            }
            if (classPolicy.containsAttribute(MDR.Attributes.note))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(MDR.Attributes.note);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(MDR.Attributes.releaseStatus))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(MDR.Attributes.releaseStatus);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._releaseStatus.delta(_releaseStatus, that._releaseStatus, algorithm, context));
            }
            if (classPolicy.containsAttribute(MDR.Attributes.airacNumber))
            {
                TypeDeltaAlgorithm algorithm = classPolicy
                        .getTypeDeltaAlgorithm(MDR.Attributes.airacNumber);
                // The same null mapping for an unset airacNumber applies here as on the default
                // path.
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._airacNumber.delta(_airacNumberNull ? null : _airacNumber, 
                                that._airacNumberNull ? null : that._airacNumber, algorithm, context));
            }
        }
        return deltas;
    }

    public enum Attributes implements Versioned
    {
        // Enumeration of the attributes of MDR.

        /**
         * Data Release identifier
         * Format: [Productspec_Version]-[Productionorg]-[StartDate]-[Consignmentnumber]
         * 
         */
        drId,

        /**
         * Data Release Information
         * The free text to include additional data release information as for instance AIRAC/AIP Amdt linking
         * 
         */
        note,

        /**
         * Data release type
         * Type of the data release.
         * 
         */
        releaseStatus,

        /**
         * The Airac identification for EndDate
         * Identification of Airac cycle that applies on the DR dataset
         * 
         */
        airacNumber;

        /**
         * Every attribute is reported as supported by every version.
         */
        public boolean isSupportedBy(NMVersion version)
        {
            return true;
        }
    }

    public boolean isSupportedBy(NMVersion version)
    {
        return true;
    }

    /**
     * Engine of MDR.
     */
    @SuppressWarnings("javadoc")
    public static class Engine extends ClassEngine
    {
        /**
         * Shared engine used by every MDR method. Its attribute fields stay null until initialise
         * has run.
         */
        public final static Engine instance = new Engine(MDR.class, false, false);

        public AttributeEngine<Attributes> _drId;

        public AttributeEngine<Attributes> _note;

        public AttributeEngine<Attributes> _releaseStatus;

        public AttributeEngine<Attributes> _airacNumber;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise()
        {
            super.initialise();
      
            // This single set is handed to all four attribute engines.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
      
            { 
              TypeEngine defaultEngine = new StringTypeEngine( ExchangeModelType.IEM
                                    , null, null, false, false, null, null);

              // These maps are left empty, so no per-context engine or optionality is registered
              // for this attribute.
              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();         

              _drId = new AttributeEngine<Attributes>(
                                    Attributes.drId, false, defaultEngine, 
                                    contextualEngines, contextualOptionality, affectingContexts);
      
            }  
            { 
              TypeEngine defaultEngine = new StringTypeEngine( ExchangeModelType.IEM
                                    , null, null, false, false, null, null);

              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();         

              _note = new AttributeEngine<Attributes>(
                                    Attributes.note, false, defaultEngine, 
                                    contextualEngines, contextualOptionality, affectingContexts);
      
            }  
            { 
              // releaseStatus is handled by the engine of EnvDataReleaseType, not by a string
              // engine.
              TypeEngine defaultEngine = new EnumTypeEngine(EnvDataReleaseType.Engine.instance);

              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();         

              _releaseStatus = new AttributeEngine<Attributes>(
                                    Attributes.releaseStatus, false, defaultEngine, 
                                    contextualEngines, contextualOptionality, affectingContexts);
      
            }  
            { 
              // airacNumber uses an int engine. The instance methods pass its unset flag alongside
              // it, or map the unset state to null.
              TypeEngine defaultEngine = new IntTypeEngine( null, null, false, false);

              Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();

              Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = 
                                    new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();         

              _airacNumber = new AttributeEngine<Attributes>(
                                    Attributes.airacNumber, false, defaultEngine, 
                                    contextualEngines, contextualOptionality, affectingContexts);
      
            }  
      
        }
        
        @Override
        public MDR create()
        {
            // Creates an empty instance whose airacNumber is unset.
            return new MDR();
        }
    }
}
