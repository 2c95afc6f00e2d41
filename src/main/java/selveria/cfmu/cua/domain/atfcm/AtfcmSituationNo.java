/*
 * AtfcmSituationNo adds one DateTime attribute, timeStampOfData, to AtfcmSituationAbstract and
 * supplies deep equality, validation, deep copy and delta for it. Each of these first runs the
 * superclass version and then handles the timestamp through the attribute engine held by the
 * static Engine singleton. That engine field is assigned only in Engine.initialise, so these
 * methods depend on it having run. Validation and delta both mark what they have processed in
 * their context, so an object or pair reached twice in one pass is worked out only once.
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
import selveria.cfmu.cua.domain.DateTime;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AtfcmSituationNo extends selveria.cfmu.cua.domain.atfcm.AtfcmSituationAbstract

{

    /**
     * Serial Version UID
     */
    private static final long serialVersionUID = 1;

    /** The type identifier for this class. */
    public static final String TYPE_ID = "_atfcm_AtfcmSituationNo";


    /**
     * May be null; it is compared, validated, copied and diffed only through
     * Engine.instance._timeStampOfData, never directly.
     */
    private DateTime _timeStampOfData;

    /** Returns the type id for this object. */
    public String typeId()
    {
        return TYPE_ID;
    }

    /** Returns the object which unambiguously identifies this object for the purpose of delta construction. */
    public Object deltaId()
    {
        // Delta matching uses the object itself, so two distinct instances never count as the same
        // identity.
        return this; // [Per object]
    }

    /** Returns the type id for this object. */
    public String typeId(final Class<?> invokerClass)
    {
        // Answers TYPE_ID for this class and for its direct superclass, and defers to the
        // superclass for anything else; for example, passing AtfcmSituationAbstract.class yields
        // "_atfcm_AtfcmSituationNo".
        return ((invokerClass == AtfcmSituationNo.class) || (invokerClass == AtfcmSituationNo.class.getSuperclass())) ? TYPE_ID : super.typeId(invokerClass);
    }

    public AtfcmSituationNo()
    {
        // Empty
    }

    public void setTimeStampOfData(final DateTime timeStampOfData) 
    {
        _timeStampOfData = timeStampOfData;
    }

    public DateTime getTimeStampOfData() 
    {
        return _timeStampOfData;
    }

    public int hashCode()
    {
        // Only the superclass hash is used, so two instances that differ only in timeStampOfData
        // hash alike.
        int code = super.hashCode();
        return code;
    }

    public AtfcmSituationNo copy()
    {
        // Each call starts a fresh copy context for the IEM exchange model, so no copy state is
        // shared between calls.
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    public boolean deepEquals(final ComplexModelObject o, final EqualsContext context)
    {
        boolean equals = (this == o);
        // The timestamp is compared only after the superclass fields match and o is known to be an
        // AtfcmSituationNo; a non-matching type leaves the result false.
        if (!equals && super.deepEquals(o, context) && (o instanceof AtfcmSituationNo))
        {
            final AtfcmSituationNo that = (AtfcmSituationNo)o;
            equals = Engine.instance._timeStampOfData.deepEquals(_timeStampOfData, that._timeStampOfData, context);
        }
        return equals;
    }


    public ClassTypeValidationError validate(final ValidateContext context, final NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A cached result is returned on a repeat visit, and that includes a null result for an
        // object that had no errors.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        }
        else
        {
            // The object is marked visited before it is validated, so a cycle that leads back here
            // does not start validating it again.
            context.setVisited(this);
            error = validateClass(context, version);
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    protected ClassTypeValidationError validateClass(final ValidateContext context, final NMVersion version)
    {

        final ClassTypeValidationError error = super.validateClass(context, version);

        // ATTRIBUTES
        final List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // ASSOCIATIONS
        final String[] emElementErrorsStr = null;
        // The class has no associations, so both association error inputs are passed as null.
        final Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(final ValidateContext context, final NMVersion version)
    {
        List<AttributeValidationError> errors = null;
        // The list starts as null, and the engine merges the timestamp's validation result into
        // it.
        errors = AttributeEngine.add(errors,(Engine.instance._timeStampOfData.validate(_timeStampOfData, context, version)));
        return errors;

       }

    public AtfcmSituationNo deepCopy(final CopyContext context)
    {
        // A blank instance is filled through the deepCopyAttributes chain, so superclass fields
        // are copied before the timestamp.
        final AtfcmSituationNo copy = new AtfcmSituationNo();
        deepCopyAttributes(copy, context);
        return copy;

    }

    protected void deepCopyAttributes(final AtfcmSituationNo copy, final CopyContext context)
    {
        super.deepCopyAttributes(copy, context);
        copy._timeStampOfData = (DateTime)Engine.instance._timeStampOfData.deepCopy(_timeStampOfData, context);
    }

    public ClassTypeDelta delta(final ModelObject o, final DeltaContext context)
    {
        ClassTypeDelta delta = null;
        // Visits are keyed on the pair (this, o), so the same object compared with different
        // partners is tracked separately.
        final IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        // If same objects have already been tested for delta
        if (context.wasVisited(identityPair)) 
        {
            delta = (ClassTypeDelta)context.getVisitedDetails(identityPair);
        }
        else
        {
            // Set visited at the start of the delta operation for cyclic graphs
            context.setVisited(identityPair);
            // A null partner gives a delta that holds only the null indicator, with left false and
            // right true.
            if (o == null)
            {
                // Current object not null, so set delta and null indicator
                delta = new ClassTypeDelta();
                final BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId()))
            {
                // If type ids are not equal
                delta = new ClassTypeDelta();
                // When the type ids differ, only that mismatch is recorded and the attributes are
                // not compared.
                final StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else // compare attributes and associations
            {
                // This is reached only when both type ids match; the cast relies on that.
                final List<AttributeDelta> attributeDeltaList = deltaAttributes((AtfcmSituationNo)o, context);
                // A null list means no attribute differed, so the delta stays null and the method
                // returns null.
                if (attributeDeltaList != null)
                {
                    // Set attributes on delta object if there were some differences
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    final AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                
                    attributeDeltaList.toArray(attributeDeltas);
                                
                    delta.setAttributeDeltas(attributeDeltas);
                }
                    
            
            }
            // if delta exists then store it in the context's visited HashMap
            if (delta != null)
            {
                // Only non-null deltas are stored, so an equal pair leaves behind just the visited
                // mark.
                context.setVisitedDetails(identityPair, delta);
            }
        }
        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(final AtfcmSituationNo that, final DeltaContext context)
    {
        List<AttributeDelta> deltas = super.deltaAttributes(that, context);
        // A missing policy means the timestamp is always compared. A policy that exists but does
        // not list timeStampOfData makes this class skip it, and a listed attribute is compared
        // with the algorithm the policy gives.
        final ClassDeltaPolicy<Attributes> classPolicy = (ClassDeltaPolicy<Attributes>)context.getPolicy(TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, (Engine.instance._timeStampOfData.delta(_timeStampOfData, that._timeStampOfData, context)));
        }
        else if (classPolicy.containsAttribute(Attributes.timeStampOfData))
        {
            final TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.timeStampOfData);
            deltas =  AttributeEngine.add(deltas, (Engine.instance._timeStampOfData.delta(_timeStampOfData, that._timeStampOfData, algorithm, context)));
        }
        return deltas;
    }

    public enum Attributes implements Versioned
    {
        /**
         * This is the only attribute key for this class, and it is used by the engine and by delta
         * policies.
         */
        timeStampOfData;

        public boolean isSupportedBy(final NMVersion version)
        {
            // Every NM version is accepted for this attribute.
            return true; // [Modifiable]
        }

    }

    public boolean isSupportedBy(final NMVersion version)
    {
        // Every NM version is accepted for this class.
        return true; // [Modifiable]
    }

    public static class Engine extends AtfcmSituationAbstract.Engine

    {

        /**
         * The singleton is built as a concrete class that is not final.
         */
        public static final Engine instance = new Engine(AtfcmSituationNo.class, false, false); // [Modifiable]

        /**
         * This stays null until initialise assigns it.
         */
        public AttributeEngine<Attributes> _timeStampOfData;

        protected Engine(final Class<?> type, final boolean isAbstract, final boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        protected void initialise()
        {
            // The superclass sets up the inherited attribute engines first.
            super.initialise();

            // [Modifiable] Update this block to define exchange model specific attributes  
            final HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
            final TypeEngine defaultEngine = new ClassTypeEngine(DateTime.Engine.instance);
            final Map<ValidationContext,TypeEngine> contextualEngines = new HashMap<ValidationContext,TypeEngine>();
            final Map<ValidationContext,AttributePresence> contextualOptionality = new HashMap<ValidationContext,AttributePresence>();
            // The context maps and the set are all empty, so the DateTime class engine applies in
            // every validation context and no context overrides optionality.
            _timeStampOfData = new AttributeEngine<Attributes>(Attributes.timeStampOfData, false, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        public AtfcmSituationNo create()
        {
            // The result has a null timestamp and default superclass state.
            return new AtfcmSituationNo(); // [Modifiable]
        }

    }


}
