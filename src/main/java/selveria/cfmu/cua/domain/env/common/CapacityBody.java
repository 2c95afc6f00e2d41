package selveria.cfmu.cua.domain.env.common;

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
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
import selveria.cfmu.common.em.engine.StringTypeEngine;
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
import selveria.cfmu.cua.domain.env.CapacityBodyCategory;

import java.util.HashSet;
import java.util.List;

/**
 * Defines an area for which capacity values will be defined.
 */
public class CapacityBody implements ModelClass
{
    private static final long serialVersionUID = 1L;

    /**
     * The type ID of this complex type.
     */
    public static final String TYPE_ID = "_env_common_CapacityBody";

    public String typeId()
    {
        return "_env_common_CapacityBody";
    }

    public Object deltaId()
    {
        // The instance itself serves as its delta id.
        return this;
    }

    public String typeId(Class<?> invokerClass)
    {
        // The invoker class is ignored, and the same type id is always returned.
        return typeId();
    }

    /**
     * Confirms whether the capacity body is active or closed.
     */
    public void setActive(boolean active)
    {
        this._active = active;
        // Setting a value clears the null flag. The flag, not the stored boolean, decides whether
        // the field counts as set.
        _activeNull = false;
    }


    /**
     * Confirms whether the capacity body is active or closed.
     *
     * @throws UndefinedPrimitiveFieldException if the field is set to null
     */
    public boolean getActive()
    {
        if (_activeNull)
        {
            // Throws rather than returning false, so an unset field can't be mistaken for a closed
            // body.
            throw new UndefinedPrimitiveFieldException("active");
        }
        return _active;
    }

    /**
     * Sets the field {@link #getActive() } to null.
     */
    public void setActiveNull()
    {
        // Only the flag changes. The old _active value stays in the field, but getActive and the
        // delta treat the field as absent.
        _activeNull = true;
    }

    /**
     * Indicates whether the field {@link #getActive() } is set to null.
     * 
     * @return True if the field is set to null, false otherwise.
     */
    public boolean isActiveNull()
    {
        return _activeNull;
    }


    /**
     * The category of the capacity body
     */
    public void setCategory(CapacityBodyCategory category)
    {
        this._category = category;
    }

    /**
     * 
     * @return The category of the capacity body
     */
    public CapacityBodyCategory getCategory()
    {
        return _category;
    }


    /**
     * The hourly capacity of the capacity body.
     */
    public void setHourlyCapacity(int hourlyCapacity)
    {
        this._hourlyCapacity = hourlyCapacity;
        _hourlyCapacityNull = false;
    }


    /**
     * 
     * @return The hourly capacity of the capacity body.
     * @throws UndefinedPrimitiveFieldException if the field is set to null
     */
    public int getHourlyCapacity()
    {
        if (_hourlyCapacityNull)
        {
            // Throws rather than returning 0, so an unset capacity can't be mistaken for a zero
            // capacity.
            throw new UndefinedPrimitiveFieldException("hourlyCapacity");
        }
        return _hourlyCapacity;
    }

    /**
     * Sets the field {@link #getHourlyCapacity() } to null.
     */
    public void setHourlyCapacityNull()
    {
        // Only the flag changes. The old _hourlyCapacity stays in the field, but the getter and
        // the delta treat it as absent.
        _hourlyCapacityNull = true;
    }

    /**
     * Indicates whether the field {@link #getHourlyCapacity() } is set to null.
     * 
     * @return True if the field is set to null, false otherwise.
     */
    public boolean isHourlyCapacityNull()
    {
        return _hourlyCapacityNull;
    }


    /**
     * Free text note.
     */
    public void setNote(String note)
    {
        this._note = note;
    }

    /**
     * 
     * @return Free text note.
     */
    public String getNote()
    {
        return _note;
    }


    /**
     * Defines a permanent limit for the capacity body.
     */
    public void setPermanentCapacity(PermanentCapacity[] permanentCapacity)
    {
        this._permanentCapacity = permanentCapacity;
    }

    /**
     * 
     * @return Defines a permanent limit for the capacity body.
     */
    public PermanentCapacity[] getPermanentCapacity()
    {
        return _permanentCapacity;
    }


    /**
     * Defines a maximum capacity limit temporarily.
     */
    public void setTemporaryCapacity(TemporaryCapacity[] temporaryCapacity)
    {
        this._temporaryCapacity = temporaryCapacity;
    }

    /**
     * 
     * @return Defines a maximum capacity limit temporarily.
     */
    public TemporaryCapacity[] getTemporaryCapacity()
    {
        return _temporaryCapacity;
    }

    @Override
    public int hashCode()
    {
        // Every instance hashes to 0. This keeps hashCode consistent with equals whichever fields
        // deepEquals compares.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o instanceof ComplexModelObject)
        {
            // Compares in the IEM model with a fresh context. Any ComplexModelObject is accepted,
            // but deepEquals only returns true for the same object or another CapacityBody.
            return deepEquals((ComplexModelObject) o, new EqualsContext(ExchangeModelType.IEM));
        }
        else
        {
            return false;
        }
    }

    /**
     * Default NM Version used for validation.
     */
    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role)
    {
        return this.validate(role, CapacityBody.CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version)
    {
        // Each call builds a new IEM context with the DEFAULT validation context and the given
        // role, so it starts with nothing visited.
        return this.validate(new ValidateContext(ExchangeModelType.IEM, selveria.cfmu.common.iem.validation.ValidationContext.DEFAULT, role), version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return validate(context, CapacityBody.CURRENT_VERSION);
    }
    
    @Override
    public final ClassTypeDelta delta(ModelObject o)
    {
        // Uses a new IEM delta context. Any class policy comes from that context when
        // deltaAttributes looks it up.
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public CapacityBody copy()
    {
        // The cast cannot fail, because deepCopy always returns a CapacityBody.
        return (CapacityBody) this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }


    /**
     * Defines whether the capacity body is active or closed.
     */
    private boolean _active;
    /**
     * Starts true, so a new instance has no active value and getActive throws until setActive is
     * called.
     */
    private boolean _activeNull = true;

    /**
     * Category of the capacity body.
     */
    private CapacityBodyCategory _category;

    /**
     * Hourly capacity of the capacity body.
     */
    private int _hourlyCapacity;
    /**
     * Starts true, so a new instance has no hourly capacity and getHourlyCapacity throws until
     * setHourlyCapacity is called.
     */
    private boolean _hourlyCapacityNull = true;

    /**
     * Free text note.
     */
    private String _note;

    /**
     * Permanent limits of the capacity body.
     */
    private PermanentCapacity[] _permanentCapacity;

    /**
     * Defines a maximum capacity limit temporarily.
     */
    private TemporaryCapacity[] _temporaryCapacity;

    public boolean deepEquals(ComplexModelObject o, EqualsContext context)
    {
        // Same reference is equal at once. A null argument fails the instanceof test and yields
        // false.
        boolean equals = this == o;

        if (!equals && o instanceof CapacityBody)
        {
            final CapacityBody that = (CapacityBody) o;
            // The && chain stops at the first differing attribute. Primitive fields pass their
            // null flag with the value, so the engine can tell an unset field from a set one.
            equals = Engine.instance._active.deepEquals(_active, _activeNull, that._active, that._activeNull, context)
                && Engine.instance._category.deepEquals(_category, that._category, context)
                && Engine.instance._hourlyCapacity.deepEquals(_hourlyCapacity, _hourlyCapacityNull, that._hourlyCapacity, that._hourlyCapacityNull, context)
                && Engine.instance._note.deepEquals(_note, that._note, context)
                && Engine.instance._permanentCapacity.deepEquals(_permanentCapacity, that._permanentCapacity, context)
                && Engine.instance._temporaryCapacity.deepEquals(_temporaryCapacity, that._temporaryCapacity, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // A repeat visit returns the stored result instead of validating again. This ends
        // recursion on cyclic graphs and avoids re-checking shared instances.
        if (context.wasVisited(this))
        {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else
        {
            // Marked visited before validating, so a reference chain leading back here during
            // validateClass stops at the visited check.
            context.setVisited(this);
            error = validateClass(context, version);
            // The stored result may be null when nothing failed. A later visit then returns that
            // same null.
            context.setVisitedDetails(this, error);
        }
        return error;
    }

    /**
     * Performs class specific validation logic.
     * 
     * @param context the {@link ValidateContext}
     * @param version the {@link NMVersion} for which the class must be valid
     * @return a validation error, or null if no error occurred
     */
    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version)
    {
        ClassTypeValidationError error = null;
        // isSupportedBy below always returns true, so this error is only created if a subclass
        // overrides it.
        if (!this.isSupportedBy(version))
        {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // Attributes are validated even when the version is unsupported, so both kinds of error
        // are returned together.
        List<AttributeValidationError> attributeValidationErrorList = this.validateAttributes(context, version);
        // This class has no element-level or keyed errors to report, so both are passed as null.
        String emElementErrorsStr[] = null;
        java.util.Map<String, java.util.List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(this.typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validates attributes of this instance.
     * 
     * @param context the {@link ValidateContext}
     * @param version version that must be satisfied by this instance
     * @return list of validation errors for those attributes that have an error, or null if there are none
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version)
    {
        List<AttributeValidationError> errors = null;

        errors = AttributeEngine.add(errors, Engine.instance._active.validate(_active, _activeNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._category.validate(_category, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._hourlyCapacity.validate(_hourlyCapacity, _hourlyCapacityNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._note.validate(_note, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._permanentCapacity.validate(_permanentCapacity, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._temporaryCapacity.validate(_temporaryCapacity, context, version));

        return errors;
    }

    @Override
    public CapacityBody deepCopy(CopyContext context)
    {
        // The new instance starts with both null flags true. deepCopyAttributes then overwrites
        // them with this instance's flags.
        CapacityBody copy = new CapacityBody();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     *  Deep copies attributes of this instance.
     *  
     * @param copy the instance to host the copied attributes
     * @param context the CopyContext for this copy operation
     */
    protected void deepCopyAttributes(CapacityBody copy, CopyContext context)
    {
        // Each primitive is copied together with its null flag, so an unset field stays unset in
        // the copy.
        copy._active = this._active;
        copy._activeNull = this._activeNull;
        // Reference fields go through their attribute engines with the shared copy context.
        copy._category = (CapacityBodyCategory) Engine.instance._category.deepCopy(this._category, context);
        copy._hourlyCapacity = this._hourlyCapacity;
        copy._hourlyCapacityNull = this._hourlyCapacityNull;
        copy._note = (String) Engine.instance._note.deepCopy(this._note, context);
        copy._permanentCapacity = (PermanentCapacity[]) Engine.instance._permanentCapacity.deepCopy(this._permanentCapacity, context);
        copy._temporaryCapacity = (TemporaryCapacity[]) Engine.instance._temporaryCapacity.deepCopy(this._temporaryCapacity, context);
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The visited key is the pair of objects. The same instance compared with a different
        // partner is computed afresh.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair))
        {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else
        {
            // Marked visited before comparing, so a cycle back to this pair stops at the visited
            // check.
            context.setVisited(identityPair);

            // A null partner gives a null delta. Left FALSE and right TRUE record that this side
            // is present and the other is null.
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
                //not same type
                delta = new ClassTypeDelta();
                // With differing types only the type ids are recorded, and attributes are not
                // compared.
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else
            {
                // The cast relies on a matching typeId meaning o is a CapacityBody.
                List<AttributeDelta> attributeDeltaList = this.deltaAttributes((CapacityBody) o, context);
                // With no attribute deltas the result stays null, which means no difference.
                if (attributeDeltaList != null)
                {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only a found difference is stored as details. A pair with no difference is still
            // marked visited.
            if (delta != null)
            {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Deltas attributes of this instance with attributes of the passed in instance.
     * 
     * @param that the instance to delta with
     * @param context the delta context
     * @return list of AttributeDeltas, each representing a delta between this instance and that
     */
    protected List<AttributeDelta> deltaAttributes(CapacityBody that, DeltaContext context)
    {
        List<AttributeDelta> deltas = null;
        // The policy is looked up by the literal type id, the same string as TYPE_ID.
        ClassDeltaPolicy classPolicy = (ClassDeltaPolicy) context.getPolicy("_env_common_CapacityBody");

        // No Policy for this class
        if (classPolicy == null)
        {
            // Without a policy all six attributes are compared. Primitives are boxed, and an unset
            // flag becomes null, so set versus unset shows up as a change.
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._active.delta(_activeNull ? null : Boolean.valueOf(_active), that._activeNull ? null : Boolean.valueOf(that._active), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._category.delta(_category, that._category, context));
            deltas = AttributeEngine.add(deltas,
                    Engine.instance._hourlyCapacity.delta(_hourlyCapacityNull ? null : Integer.valueOf(_hourlyCapacity), that._hourlyCapacityNull ? null : Integer.valueOf(that._hourlyCapacity), context));
            deltas = AttributeEngine.add(deltas, Engine.instance._note.delta(_note, that._note, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._permanentCapacity.delta(_permanentCapacity, that._permanentCapacity, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._temporaryCapacity.delta(_temporaryCapacity, that._temporaryCapacity, context));

        }
        else
        {
            // With a policy only the attributes it lists are compared, each with its own
            // algorithm. Unlisted attributes never produce a delta.
            if (classPolicy.containsAttribute(Attributes.active))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.active);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._active.delta(_activeNull ? null : Boolean.valueOf(_active), that._activeNull ? null : Boolean.valueOf(that._active), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.category))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.category);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._category.delta(_category, that._category, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.hourlyCapacity))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.hourlyCapacity);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._hourlyCapacity.delta(_hourlyCapacityNull ? null : Integer.valueOf(_hourlyCapacity), that._hourlyCapacityNull ? null : Integer.valueOf(that._hourlyCapacity), algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.note))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.note);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._note.delta(_note, that._note, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.permanentCapacity))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.permanentCapacity);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._permanentCapacity.delta(_permanentCapacity, that._permanentCapacity, algorithm, context));
            }
            if (classPolicy.containsAttribute(Attributes.temporaryCapacity))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.temporaryCapacity);
                deltas = AttributeEngine.add(deltas,
                        Engine.instance._temporaryCapacity.delta(_temporaryCapacity, that._temporaryCapacity, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * Defines an object which holds the attributes of this class.
     */
    public static class Engine extends ClassEngine
    {

        /**
         * Instance of {@link Engine} for {@link CapacityBody}.
         */
        public static final Engine instance = new Engine(CapacityBody.class, false, false );

        /**
         * Whether the capacity body is active.
         */
        public AttributeEngine<Attributes> _active;

        /**
         * The capacity category.
         */
        public AttributeEngine<Attributes> _category;

        /**
         * The hourly capacity.
         */
        public AttributeEngine<Attributes> _hourlyCapacity;

        /**
         * Free text note.
         */
        public AttributeEngine<Attributes> _note;

        /**
         * Permanent capacity.
         */
        public AttributeEngine<Attributes> _permanentCapacity;
        
        /**
         * Temporary capacity.
         */
        public AttributeEngine<Attributes> _temporaryCapacity;
        
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super((Class) type, isAbstract, isFinal);
        }
    
        @Override
        protected void initialise()
        {
            super.initialise();
    
            // This one empty set is shared by all six attribute engines.
            final java.util.Set<ValidationContext> affectingContexts = new HashSet<ValidationContext>();
    
            TypeEngine defaultEngine = new BooleanTypeEngine();
            // Each attribute gets its own new, empty maps, so no contextual engine or optionality
            // is shared between attributes.
            java.util.Map<ValidationContext, TypeEngine> contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            java.util.Map<ValidationContext, AttributePresence> contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _active = new AttributeEngine<Attributes>(Attributes.active, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            defaultEngine = new EnumTypeEngine(CapacityBodyCategory.Engine.instance);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _category = new AttributeEngine<Attributes>(Attributes.category, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _hourlyCapacity = new AttributeEngine<Attributes>(Attributes.hourlyCapacity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            defaultEngine = new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false, null, null);
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _note = new AttributeEngine<Attributes>(Attributes.note, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            // An array attribute whose elements are handled by the PermanentCapacity class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(PermanentCapacity.Engine.instance));
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _permanentCapacity = new AttributeEngine<Attributes>(Attributes.permanentCapacity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
            // An array attribute whose elements are handled by the TemporaryCapacity class engine.
            defaultEngine = new ArrayTypeEngine(null, null, false, false, false, false, new ClassTypeEngine(TemporaryCapacity.Engine.instance));
            contextualEngines = new java.util.HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new java.util.HashMap<ValidationContext, AttributePresence>();
            _temporaryCapacity = new AttributeEngine<Attributes>(Attributes.temporaryCapacity, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
    
        }
    
        /**
         * Create an instance of {@link CapacityBody}.
         * @return created instance.
         */
        @Override
        public CapacityBody create()
        {
            return new CapacityBody();
        }
    }

    /**
     * Class attributes.
     */
    public enum Attributes implements Versioned
    {

        /**
         * Confirms whether the capacity body is active or closed.
         */
        active,

        /**
         * The category of the capacity body
         */
        category,

        /**
         * The hourly capacity of the capacity body.
         */
        hourlyCapacity,

        /**
         * Free text note.
         */
        note,

        /**
         * Defines a permanent limit for the capacity body.
         */
        permanentCapacity,

        /**
         * Defines a maximum capacity limit temporarily.
         */
        temporaryCapacity;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported by every NM version.
            return true;
        }
    }
    
    public boolean isSupportedBy(NMVersion version)
    {
        // Always true, so validateClass here never reports an unsupported version.
        return true;
    }
          
}
