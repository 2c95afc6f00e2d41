/*
 * Holds one model record of three attributes: a kind enumeration, a nested data object, and an
 * origin string typed through AirspaceIdEngine. Equality, validation, copying and delta
 * computation are all done attribute by attribute, by delegating to the AttributeEngine fields of
 * the singleton Engine, which initialise fills. Validation and delta mark each object or pair as
 * visited in their context before descending, so shared or cyclic structures are processed once.
 * Overloads without a context create a fresh IEM context, and overloads without a version use
 * CURRENT_VERSION.
 */
package selveria.cfmu.cua.domain.atfcm;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.TypeDeltaAlgorithm;
import selveria.cfmu.common.em.engine.TypeEngine;
import selveria.cfmu.common.em.engine.TypedefTypeEngine;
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

public class DeltaEntry
    implements ModelClass
{
    /**
     * Compared with the other object's type id in delta, and used as the key when looking up a
     * ClassDeltaPolicy in deltaAttributes.
     */
    public final static String TYPE_ID = "_atfcm_DeltaEntry";

    private static final long serialVersionUID = 1;

    /**
     * The three attribute values start as null and are set only through the setters or deepCopy.
     */
    private DeltaEntryKind _deltaEntryKind;
    private DeltaEntryData _deltaEntryData;
    private String _originOfIntruder;

    /**
     * Keys that name each attribute to its AttributeEngine and to ClassDeltaPolicy lookups; every
     * constant is supported in every version.
     */
    public static enum Attributes implements Versioned
    {
        deltaEntryKind,
        deltaEntryData,
        originOfIntruder;
        public boolean isSupportedBy( NMVersion version) { return  true; }
    }

    public boolean isSupportedBy( NMVersion version )
    {
        return true;
    }

    public String typeId( )
    {
        return DeltaEntry.TYPE_ID;
    }

    public Object deltaId( )
    {
        return this;
    }

    /**
     * The invoking class is ignored, so the result is always TYPE_ID.
     */
    public String typeId( Class<?> invokerClass )
    {
        return typeId();
    }

    /**
     * Sets the value of "deltaEntryKind".
     * @param _deltaEntryKind assigned to "deltaEntryKind".
     */
    public void setDeltaEntryKind(DeltaEntryKind _deltaEntryKind) {
        this._deltaEntryKind = _deltaEntryKind;
    }

    /**
     * Returns the value of "deltaEntryKind".
     * @return value of "deltaEntryKind".
     */
    public DeltaEntryKind getDeltaEntryKind() {
        return _deltaEntryKind;
    }

    /**
     * Sets the value of "deltaEntryData".
     * @param _deltaEntryData assigned to "deltaEntryData".
     */
    public void setDeltaEntryData(DeltaEntryData _deltaEntryData) {
        this._deltaEntryData = _deltaEntryData;
    }

    /**
     * Returns the value of "deltaEntryData".
     * @return value of "deltaEntryData".
     */
    public DeltaEntryData getDeltaEntryData() {
        return _deltaEntryData;
    }

    /**
     * Sets the value of "originOfIntruder".
     * @param _originOfIntruder assigned to "originOfIntruder".
     */
    public void setOriginOfIntruder(String _originOfIntruder) {
        this._originOfIntruder = _originOfIntruder;
    }

    /**
     * Returns the value of "originOfIntruder".
     * @return value of "originOfIntruder".
     */
    public String getOriginOfIntruder() {
        return _originOfIntruder;
    }

    /**
     * Returns 0 for every instance, which keeps it consistent with the content-based equals
     * whatever the attribute values are.
     */
    public int hashCode()
    {
        int code = 0;
        return code;
    }

    /**
     * Any ComplexModelObject is passed to deepEquals with a fresh IEM context, where it still
     * compares false unless it is this instance or a DeltaEntry with equal attributes; any other
     * argument, null included, gives false.
     */
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            return deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM) );
        }
        else
        {
            return false;
        }
    }

    /**
     * Version assumed by the validate overloads that take none.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion( new int[]{ 24, 0, 0 } );

    public final ClassTypeValidationError validate( String role )
    {
        return validate(role, CURRENT_VERSION);
    }

    public final ClassTypeValidationError validate( String role, NMVersion version )
    {
        // the default validation context lives in the iem package; the engine expects its own type
        ValidateContext context = new ValidateContext(ExchangeModelType.IEM, ValidationContext.DEFAULT, role);
        return validate( context, version );
    }

    /**
     * Uses the caller's context but the current version.
     */
    public ClassTypeValidationError validate( ValidateContext context )
    {
        return validate( context, CURRENT_VERSION );
    }

    public final ClassTypeDelta delta( ModelObject o )
    {
        return delta( o, new DeltaContext(ExchangeModelType.IEM) );
    }

    /**
     * Each call starts a new CopyContext, so separate copies share no copying state.
     */
    public DeltaEntry copy()
    {
        return  deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Singleton holding one AttributeEngine per attribute; instances of DeltaEntry read these
     * fields for every equals, validate, copy and delta operation.
     */
    public static class Engine
        extends ClassEngine
    {
        public final static Engine instance = new Engine( DeltaEntry.class, false, false );
        protected Engine( Class<?> type, boolean isAbstract, boolean isFinal  )
        {
            super( (Class) type, isAbstract, isFinal );
        }
        /**
         * Builds the three attribute engines. The contextual engine and optionality maps are left
         * empty, so each attribute is handled by its default engine, and all three engines share
         * one affectingContexts set. Until this runs, the public engine fields below are null.
         */
        protected void initialise()
        {
            super.initialise();
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();
            {
                // The kind attribute is handled as an enumeration through DeltaEntryKind's engine.
                TypeEngine defaultEngine = new EnumTypeEngine( DeltaEntryKind.Engine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _deltaEntryKind = new AttributeEngine<Attributes>(
                    Attributes.deltaEntryKind,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts );
            }
            {
                // The data attribute is handled as a nested class through DeltaEntryData's engine.
                TypeEngine defaultEngine = new ClassTypeEngine( DeltaEntryData.Engine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _deltaEntryData = new AttributeEngine<Attributes>(
                    Attributes.deltaEntryData,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts );
            }
            {
                // The origin string is handled as a typedef through AirspaceIdEngine, not as a
                // plain string.
                TypeEngine defaultEngine = new TypedefTypeEngine( AirspaceIdEngine.instance );
                Map<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,TypeEngine>();
                Map<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext,AttributePresence>();
                _originOfIntruder = new AttributeEngine<Attributes>(
                    Attributes.originOfIntruder,
                    false,
                    defaultEngine,
                    contextualEngines,
                    contextualOptionality,
                    affectingContexts );
            }
        }
        /**
         * Returns a new instance with all attributes null.
         */
        public DeltaEntry create() { return new DeltaEntry(); }
        public AttributeEngine<Attributes> _deltaEntryKind;
        public AttributeEngine<Attributes> _deltaEntryData;
        public AttributeEngine<Attributes> _originOfIntruder;
    }
    /**
     * Returns true at once for the same reference; otherwise o must be a DeltaEntry, and its
     * attributes are compared in the order kind, data, origin, stopping at the first that differs.
     * A ComplexModelObject of another class gives false.
     */
    public boolean deepEquals( ComplexModelObject o, EqualsContext context )
    {
        boolean equals = (this == o);
        if (!equals && o instanceof DeltaEntry)
        {
            DeltaEntry that = (DeltaEntry)o;
            equals =
                DeltaEntry.Engine.instance._deltaEntryKind.deepEquals(this._deltaEntryKind,that._deltaEntryKind,context) &&
                DeltaEntry.Engine.instance._deltaEntryData.deepEquals(this._deltaEntryData,that._deltaEntryData,context) &&
                DeltaEntry.Engine.instance._originOfIntruder.deepEquals(this._originOfIntruder,that._originOfIntruder,context);
        }
        return equals;
    }

    /**
     * The context remembers each object it has validated, so an object reached twice in one pass
     * returns the stored error instead of being validated again.
     */
    public ClassTypeValidationError validate( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marking this object before descending means a path that leads back to it takes the
            // visited branch and does not recurse without end.
            context.setVisited(this);
            error = validateClass( context, version );
            context.setVisitedDetails( this, error );
        }
        return error;
    }
    /**
     * Starts with an unsupported-version error only when isSupportedBy rejects the version, then
     * merges in the attribute errors; no element or map errors are collected here, so those
     * arguments are null.
     */
    protected ClassTypeValidationError validateClass( ValidateContext context, NMVersion version )
    {
        ClassTypeValidationError error = null;
        if (!isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            // The version is formatted with 3 components for the error message.
            error.setUnsupportedVersion( version.format( 3 ) );
        }
        
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);
        String[] emElementErrorsStr = null;
        Map<String, List<selveria.cfmu.common.iem.validation.ValidationError>> validationErrorsStr = null;
 
        // ClassTypeEngine.add combines the type id, the version error and the attribute errors
        // into the single result returned.
        error = ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
        return error;
    }
    
    /**
     * The list starts as null and AttributeEngine.add grows it, so all three attributes are always
     * validated even after one fails.
     */
    private List<AttributeValidationError> validateAttributes( ValidateContext context, NMVersion version )
    {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add( errors, DeltaEntry.Engine.instance._deltaEntryKind.validate(_deltaEntryKind,context,version) );
        errors = AttributeEngine.add( errors, DeltaEntry.Engine.instance._deltaEntryData.validate(_deltaEntryData,context,version) );
        errors = AttributeEngine.add( errors, DeltaEntry.Engine.instance._originOfIntruder.validate(_originOfIntruder,context,version) );
        return errors;
    }
    /**
     * Builds a new instance and fills it through deepCopyAttributes, which a subclass can extend.
     */
    public DeltaEntry deepCopy( CopyContext context )
    {
        DeltaEntry copy = new DeltaEntry();
        deepCopyAttributes(copy,context);
        return copy;
    }
    /**
     * The same context is passed to each attribute copy, so one copy operation shares its state
     * across all attributes.
     */
    protected void deepCopyAttributes( DeltaEntry copy, CopyContext context )
    {
        copy._deltaEntryKind = (DeltaEntryKind) DeltaEntry.Engine.instance._deltaEntryKind.deepCopy(this._deltaEntryKind,context);
        copy._deltaEntryData = (DeltaEntryData) DeltaEntry.Engine.instance._deltaEntryData.deepCopy(this._deltaEntryData,context);
        copy._originOfIntruder = (String) DeltaEntry.Engine.instance._originOfIntruder.deepCopy(this._originOfIntruder,context);
    }

    /**
     * Returns null when nothing differs. A null o gives a null delta (not null to null); a
     * different type id gives only a type id delta. Otherwise the delta holds this type id and one
     * entry for each attribute that differs, for example a single entry when only the origin
     * changed.
     */
    public ClassTypeDelta delta( ModelObject o, DeltaContext context )
    {
        ClassTypeDelta delta = null;
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>( this, o );
        // A pair already compared in this context returns whatever details were stored for it.
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marking the pair before comparing the attributes stops endless recursion when the
            // structures refer back to each other.
            context.setVisited(identityPair);
            if (o == null)
            {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if ( !typeId().equals( o.typeId() ) )
            {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft( typeId() );
                typeIdDelta.setRight( o.typeId() );
                delta.setTypeIdDelta( typeIdDelta );
            }
            else
            {
                // Reached only when both type ids match, which is what the cast relies on.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DeltaEntry)o,context);
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId( typeId() );
                    // The list is copied into an array of exactly its size because the delta
                    // stores an array.
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }
            // Details are stored only for a non-null delta, so a pair found equal is marked
            // visited but has nothing stored for it.
            if (delta != null)
            {
                context.setVisitedDetails( identityPair, delta );
            }
        }
        return delta;
    }
    /**
     * With no policy for this type, all three attributes are compared with their default
     * algorithms. With a policy, only the attributes it lists are compared, each with its own
     * algorithm; a policy listing only originOfIntruder leaves changes to kind and data out of the
     * result. The list stays null when no compared attribute differs.
     */
    protected List<AttributeDelta> deltaAttributes( DeltaEntry that, DeltaContext context )
    {
        List<AttributeDelta> deltas = null;
        ClassDeltaPolicy classPolicy = context.getPolicy(DeltaEntry.TYPE_ID);
        if (classPolicy == null)
        {
            deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._deltaEntryKind.delta(this._deltaEntryKind,that._deltaEntryKind,context));
            deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._deltaEntryData.delta(this._deltaEntryData,that._deltaEntryData,context));
            deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._originOfIntruder.delta(this._originOfIntruder,that._originOfIntruder,context));
        }
        else
        {
            if (classPolicy.containsAttribute(DeltaEntry.Attributes.deltaEntryKind))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DeltaEntry.Attributes.deltaEntryKind);
                deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._deltaEntryKind.delta(this._deltaEntryKind,that._deltaEntryKind,algorithm,context));
            }
            if (classPolicy.containsAttribute(DeltaEntry.Attributes.deltaEntryData))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DeltaEntry.Attributes.deltaEntryData);
                deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._deltaEntryData.delta(this._deltaEntryData,that._deltaEntryData,algorithm,context));
            }
            if (classPolicy.containsAttribute(DeltaEntry.Attributes.originOfIntruder))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(DeltaEntry.Attributes.originOfIntruder);
                deltas = AttributeEngine.add( deltas, DeltaEntry.Engine.instance._originOfIntruder.delta(this._originOfIntruder,that._originOfIntruder,algorithm,context));
            }
        }
        return deltas;
    }
}
