package selveria.cfmu.cua.domain.map;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.UndefinedPrimitiveFieldException;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.ArrayTypeEngine;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.BooleanTypeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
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
import selveria.cfmu.cua.domain.atfcm.DelayState;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Exchange-model class that extends Query with three attributes: the levels and strLevels arrays
 * and the optional showAllIRs flag. Copy, equality, validation and delta all handle the Query part
 * first, then these three attributes.
 */
public class DelayQuery
        extends Query
{
    private static final long serialVersionUID = 1L;

    /**
     * The complete type identifier.
     */
    public static final String TYPE_ID = "_map_DelayQuery";

    // complete type identifier

    public String typeId()
    {
        return TYPE_ID;
    }

    // delta identifier

    public Object deltaId()
    {
        // The object itself is the delta identifier, so deltas are keyed on instance identity, not
        // on attribute values.
        return this;
    }

    // complete type identifier for the given invoker class

    public String typeId(Class<?> invokerClass)
    {
        // Code of the direct superclass asking for its type id gets this class's id. Any other
        // invoker class is resolved by Query.
        if (invokerClass == DelayQuery.class ||
            invokerClass == DelayQuery.class.getSuperclass())
        {
            return TYPE_ID;
        }
        else
        {
            return super.typeId(invokerClass);
        }
    }

    // attribute 'levels'

    private DelayState[] _levels;

    /**
     * Sets the value of the <code>levels</code> attribute of this object.
     *
     * @param levels attribute value.
     */
    public void setLevels(DelayState[] levels)
    {
        _levels = levels;
    }

    /**
     * Returns the value of the <code>levels</code> attribute of this object.
     *
     * @return attribute value.
     */
    public DelayState[] getLevels()
    {
        return _levels;
    }

    // attribute 'strLevels'

    private String[] _strLevels;

    /**
     * Sets the value of the <code>strLevels</code> attribute of this object.
     *
     * @param strLevels attribute value.
     */
    public void setStrLevels(String[] strLevels)
    {
        _strLevels = strLevels;
    }

    /**
     * Returns the value of the <code>strLevels</code> attribute of this object.
     *
     * @return attribute value.
     */
    public String[] getStrLevels()
    {
        return _strLevels;
    }

    // attribute 'showAllIRs'

    private boolean _showAllIRs;
    /**
     * A primitive boolean cannot hold null, so this flag marks the value as undefined. It starts
     * true, so a new object has no showAllIRs until the setter is called.
     */
    private boolean _showAllIRsNull = true;

    /**
     * Sets the value of the <code>showAllIRs</code> attribute of this object.
     *
     * @param showAllIRs attribute value.
     */
    public void setShowAllIRs(boolean showAllIRs)
    {
        _showAllIRs = showAllIRs;
        // Any explicit set, including false, makes the value defined.
        _showAllIRsNull = false;
    }

    /**
     * Returns the value of the <code>showAllIRs</code> attribute of this object.
     * Should not be called if the value of this attribute is <code>null</code>.
     *
     * @throws selveria.cfmu.common.em.UndefinedPrimitiveFieldException
     *          when called if the value is <code>null</code>.
     * @return attribute value.
     */
    public boolean getShowAllIRs()
    {
        // Undefined is reported by an exception, never by silently returning the default false;
        // call isShowAllIRsNull first.
        if (_showAllIRsNull) {
            throw new UndefinedPrimitiveFieldException("showAllIRs");
        }
        return _showAllIRs;
    }

    /**
     * Sets the value of the <code>showAllIRs</code> attribute of this object to
     * <code>null</code>.
     */
    public void setShowAllIRsNull()
    {
        // Only the flag is raised. The stored boolean is kept, but the getter and delta no longer
        // expose it.
        _showAllIRsNull = true;
    }

    /**
     * Returns <code>true</code> if the <code>showAllIRs</code> attribute's value
     * is <code>null</code>.
     *
     * @return <code>true</code> if the value is <code>null</code>.
     */
    public boolean isShowAllIRsNull()
    {
        return _showAllIRsNull;
    }

    // object API

    /**
     * Returns a hash code.
     *
     * @return a hash code.
     */
    public int hashCode()
    {
        // None of this class's attributes feed the hash. Objects that differ only in levels,
        // strLevels or showAllIRs get the same code.
        int code = super.hashCode();
        return code;
    }

    // ComplexModelObject API

    /**
     * Returns a deep copy of this object.
     *
     * @return a deep copy of this object.
     */
    public DelayQuery copy()
    {
        return deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    /**
     * Compares deep equality with the given model object.
     *
     * @param o       object to compare.
     * @param context contextual data partaking from this call.
     */
    public boolean deepEquals(ComplexModelObject o,
                              EqualsContext context)
    {
        // Identity is the shortcut. Otherwise the Query part must match first, then each attribute
        // in turn, and the first mismatch stops the check.
        boolean equals = (this == o);

        if (!equals) {
            if (super.deepEquals(o, context)) {
                if (o instanceof DelayQuery) {
                    DelayQuery that = (DelayQuery) o;
                    equals =
                    Engine.instance._levels.deepEquals(this._levels, that._levels, context) &&
                    Engine.instance._strLevels.deepEquals(this._strLevels, that._strLevels, context) &&
                    Engine.instance._showAllIRs.deepEquals(this._showAllIRs, this._showAllIRsNull,
                                               that._showAllIRs, that._showAllIRsNull, context);
                }
            }
        }

        return equals;
    }

    /**
     * Validates this object.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been
     *                visited during the validation process, making sure they are
     *                not revisited, eventually detecting any cycles within the
     *                object composition. Must not be <code>null</code>.
     * @param version version this object must support.
     * @return a validation error or <code>null</code> if this object is valid.
     */
    public ClassTypeValidationError validate(ValidateContext context,
                                             NMVersion version)
    {
        ClassTypeValidationError error = null;

        // Results are memoised per context. Marking this object visited before validating means a
        // reference cycle back to it reads the stored details and does not recurse forever.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError) context.getVisitedDetails(this);
        }
        else {
            context.setVisited(this);
            error = validateClass(context, version);
            // The result is stored even when it is null, so a valid object is not validated twice
            // in one context.
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    /**
     * Validation specific to the objects at the given particular "level" in the
     * type hierarchy.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been
     *                visited during the validation process, making sure they are
     *                not revisited, eventually detecting any cycles within the
     *                object composition.
     * @param version version this object must support.
     */
    protected ClassTypeValidationError validateClass(ValidateContext context,
                                                     NMVersion version)
    {
        // validate super class
        ClassTypeValidationError error = super.validateClass(context, version);
        // The superclass error is produced first, and the attribute errors are merged with it
        // under this class's type id.
        List<AttributeValidationError> attributeValidationErrorList =
                                       validateAttributes(context, version);
        // This level has no element or per-context errors to add, so both are passed as null.
        String[] emElementErrorsStr = null;
        java.util.Map<String, List<ValidationError>> validationErrorsStr = null;
        // Add the class error, if any, to the subclass error object
        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList,
                emElementErrorsStr, validationErrorsStr);
    }

    /**
     * Validation of attributes.
     *
     * @param context validation context of this object. A validation context is
     *                used to keep track of sub-objects that have already been
     *                visited during the validation process, making sure they are
     *                not revisited, eventually detecting any cycles within the
     *                object composition.
     * @param version version this object must support.
     */
    private List<AttributeValidationError> validateAttributes(ValidateContext context,
                                                              NMVersion version)
    {
        // The list stays null until an attribute engine reports an error.
        List<AttributeValidationError> errors = null;

        // validate 'levels'

        errors = AttributeEngine.add(errors,
                                     Engine.instance._levels.validate(
                                     _levels, context, version));

        // validate 'strLevels'

        errors = AttributeEngine.add(errors,
                                     Engine.instance._strLevels.validate(
                                     _strLevels, context, version));

        // validate 'showAllIRs'

        errors = AttributeEngine.add(errors,
                                     Engine.instance._showAllIRs.validate(
                                     _showAllIRs, _showAllIRsNull, context, version));

        return errors;
    }

    /**
     * Returns a deep copy of this object.
     *
     * @param context copy context to avoid infinite recursion.
     * @return a deep copy of this object.
     */
    public DelayQuery deepCopy(CopyContext context)
    {
        DelayQuery copy = new DelayQuery();
        deepCopyAttributes(copy, context);
        return copy;
    }

    /**
     * Copies the attributes of this object into the destination object.
     *
     * @param copy    destination object.
     * @param context copy context to avoid infinite recursion.
     */
    protected void deepCopyAttributes(DelayQuery copy,
                                      CopyContext context)
    {
        // The inherited attributes are copied first, then the arrays are copied through their
        // engines so their contents are not shared with this object.
        super.deepCopyAttributes(copy, context);
        copy._levels = (DelayState[]) Engine.instance._levels.deepCopy(_levels, context);
        copy._strLevels = (String[]) Engine.instance._strLevels.deepCopy(_strLevels, context);
        copy._showAllIRs = _showAllIRs;
        // The flag is copied with the value; without it the copy would keep its initial true and
        // read as undefined.
        copy._showAllIRsNull = _showAllIRsNull;
    }

    /**
     * Returns the delta with the given model object.
     *
     * @param o       model object to get the delta with.
     * @param context context of the delta process. A delta context is used to
     *                keep track of sub-objects that have already been visited during
     *                the delta process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition. Must not be
     *                <code>null</code>.
     * @return the delta of this object with the enclosed model object.
     */
    public ClassTypeDelta delta(ModelObject o,
                                DeltaContext context)
    {
        ClassTypeDelta delta = null;

        // The cache key is the pair (this, o), so the same object compared against different
        // partners gets separate entries.
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);
        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        }
        else {
            context.setVisited(identityPair);

            // A missing other side yields only a null delta, present to absent (false to true),
            // with no attribute comparison.
            if (o == null) {
                // object deleted
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();
                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);
                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                // different type id
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();
                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());
                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast relies on the equal type id meaning o is a DelayQuery.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((DelayQuery) o, context);
                // A null list means no attribute differed, and then the method returns null.
                if (null != attributeDeltaList) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());
                    AttributeDelta[] attributeDeltas =
                                     new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);
                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            if (delta != null) {
                // Non empty delta; add it to the context to avoid creating it again
                // and again if there is a cycle leading back to the same object
                // twice.
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    /**
     * Computes the delta of the attributes of this object with those of the in
     * parameter.
     *
     * @param that    object to compare the attributes with.
     * @param context context of the delta process. A delta context is used to
     *                keep track of sub-objects that have already been visited during
     *                the delta process, making sure they are not revisited, eventually
     *                detecting any cycles within the object composition.
     * @return list of attribute deltas.
     */
    protected List<AttributeDelta> deltaAttributes(DelayQuery that,
                                                   DeltaContext context)
    {
        // The inherited attributes are compared first.
        List<AttributeDelta> deltaList = super.deltaAttributes(that, context);
        // delta policy for class to be used, if class appears in policy.
        ClassDeltaPolicy classPolicy = context.getPolicy(TYPE_ID);
        if (null == classPolicy) {
            // 'levels'

            deltaList = AttributeEngine.add(deltaList,
                                            Engine.instance._levels.delta(
                                            this._levels, that._levels, context));

            // 'strLevels'

            deltaList = AttributeEngine.add(deltaList,
                                            Engine.instance._strLevels.delta(
                                            this._strLevels, that._strLevels, context));

            // 'showAllIRs'

            deltaList = AttributeEngine.add(deltaList,
                                            Engine.instance._showAllIRs.delta(
                                            this._showAllIRsNull ? null : this._showAllIRs,
                                            that._showAllIRsNull ? null : that._showAllIRs, context));

        }
        else {
            // 'levels'

            if (classPolicy.containsAttribute(Attributes.levels)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.levels);
                deltaList = AttributeEngine.add(deltaList,
                                                Engine.instance._levels.delta(
                                                this._levels, that._levels, algorithm, context));
            }

            // 'strLevels'

            if (classPolicy.containsAttribute(Attributes.strLevels)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.strLevels);
                deltaList = AttributeEngine.add(deltaList,
                                                Engine.instance._strLevels.delta(
                                                this._strLevels, that._strLevels, algorithm, context));
            }

            // 'showAllIRs'

            if (classPolicy.containsAttribute(Attributes.showAllIRs)) {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.showAllIRs);
                deltaList = AttributeEngine.add(deltaList,
                                                Engine.instance._showAllIRs.delta(
                                                this._showAllIRsNull ? null : this._showAllIRs,
                                                that._showAllIRsNull ? null : that._showAllIRs, algorithm, context));
            }
        }
        return deltaList;
    }

    // enumeration of all attributes

    public enum Attributes implements Versioned
    {
        /**
         * The policy lookups in deltaAttributes use these constants. The first two are not handled
         * by this class.
         */
        labelled, legend, levels, strLevels, showAllIRs;

        public boolean isSupportedBy(NMVersion version)
        {
            // Every attribute is supported in every NM version.
            return true;
        }
    }

    // version support

    public boolean isSupportedBy(NMVersion version)
    {
        // This class is supported in every NM version, so validation adds no unsupported-version
        // error at this level.
        return true;
    }

    // engine

    public static class Engine
            extends selveria.cfmu.cua.domain.map.Query.Engine
    {
        // singleton instance

        public static final Engine instance = new Engine(DelayQuery.class, false, false);

        // attribute engines

        public AttributeEngine<Attributes> _levels;
        /**
         * These fields are set by initialise, not by the constructor.
         */
        public AttributeEngine<Attributes> _strLevels;
        public AttributeEngine<Attributes> _showAllIRs;

        /**
         * Engine constructor.
         *
         * @param type       class type.
         * @param isAbstract indicates if the class this engine is in charge of is
         *                   abstract.
         * @param isFinal    indicates if the class this engine is in charge of is
         *                   final.
         */
        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal)
        {
            super(type, isAbstract, isFinal);
        }

        /**
         * Initialises the engine.
         */
        protected void initialise()
        {
            // The inherited attribute engines are set up before this class's own.
            super.initialise();

            java.util.Set<ValidationContext> affectingContexts;
            TypeEngine defaultEngine;
            java.util.Map<ValidationContext, TypeEngine> contextualEngines;
            java.util.Map<ValidationContext, AttributePresence> contextualOptionality;

            // attribute engine initialisation; all attributes share the same affecting contexts

            affectingContexts = new HashSet<ValidationContext>();

            // 'levels'

            defaultEngine = new ArrayTypeEngine(
                            null, null, false, false, false, false,
                            new EnumTypeEngine(DelayState.Engine.instance));
            // Each attribute gets fresh, empty maps, so no contextual engine or optionality is
            // registered and the default engine applies.
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _levels = new AttributeEngine<Attributes>(Attributes.levels, true, defaultEngine,
                                                      contextualEngines, contextualOptionality,
                                                      affectingContexts);

            // 'strLevels'

            defaultEngine = new ArrayTypeEngine(
                            null, null, false, false, false, false,
                            new StringTypeEngine(ExchangeModelType.IEM, null, null, false, false,
                                                 null, null));
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _strLevels = new AttributeEngine<Attributes>(Attributes.strLevels, true, defaultEngine,
                                                         contextualEngines, contextualOptionality,
                                                         affectingContexts);

            // 'showAllIRs'

            defaultEngine = new BooleanTypeEngine();
            contextualEngines = new HashMap<ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
            _showAllIRs = new AttributeEngine<Attributes>(Attributes.showAllIRs, true, defaultEngine,
                                                          contextualEngines, contextualOptionality,
                                                          affectingContexts);
        }

        /**
         * Creates a new instance of the class managed by this engine.
         *
         * @return a new instance of the class managed by this engine.
         */
        public DelayQuery create()
        {
            // The new object has every attribute unset, with showAllIRs undefined.
            return new DelayQuery();
        }
    }
}
