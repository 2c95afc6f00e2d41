/*
 * Holds a rectangle-like record of a corner Coordinates plus a width and a height, where each int
 * is paired with a flag that marks it as undefined. Equality, validation, copying and delta
 * computation are all handed attribute by attribute to the three AttributeEngine fields of the
 * shared Engine singleton, which initialise builds. The corner goes through a class engine over
 * Coordinates and the two ints go through IntTypeEngine, always with the null flag carried
 * alongside the value. Validation and delta results are cached in their context keyed on the
 * object or the object pair, so an object graph with shared or repeated parts is processed once
 * per context.
 */
package selveria.cfmu.cua.domain.env.map;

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
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.IntTypeEngine;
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
 * A container of the coordinates
 */

public class Bound implements ModelClass {

    private static final long serialVersionUID = 1L;
    public static final String TYPE_ID = "_env_map_Bound";

    private Coordinates _corner;
    private int _width;
    /**
     * Starts true, so a new Bound has no width until setWidth is called; the stored int is ignored
     * while this flag is set.
     */
    private boolean _widthNull = true;
    private int _height;
    private boolean _heightNull = true;

    public Bound() {
    }

    @Override
    public String typeId() {
        return TYPE_ID;
    }

    @Override
    public Object deltaId() {
        return this;
    }

    @Override
    public String typeId(Class<?> invokerClass) {
        return TYPE_ID;
    }

    public void setCorner(Coordinates _corner) {
        this._corner = _corner;
    }

    public Coordinates getCorner() {
        return _corner;
    }

    public void setWidth(int _width) {
        this._width = _width;
        // Clears the flag even for 0, so setWidth(0) gives a defined width of 0 and not an
        // undefined one.
        _widthNull = false;
    }

    public int getWidth() {
        if (_widthNull) {
            // Throws instead of returning the default 0, so callers cannot mistake an unset width
            // for zero; check isWidthNull first.
            throw new UndefinedPrimitiveFieldException("width");
        }

        return _width;
    }

    public void setWidthNull() {
        // Only raises the flag; the old int stays in _width but getWidth and delta no longer see
        // it.
        this._widthNull = true;
    }

    public boolean isWidthNull() {
        return _widthNull;
    }

    public void setHeight(int _height) {
        this._height = _height;
        _heightNull = false;
    }

    public int getHeight() {
        if (_heightNull) {
            // Same rule as width: an unset height throws rather than returning 0.
            throw new UndefinedPrimitiveFieldException("height");
        }

        return _height;
    }

    public void setHeightNull() {
        this._heightNull = true;
    }

    public boolean isHeightNull() {
        return _heightNull;
    }

    @Override
    public int hashCode() {
        // Constant hash code for every instance.
        int code = 0;
        return code;
    }

    @Override
    public final boolean equals(Object o) {
        // Anything that is not a ComplexModelObject, null included, is unequal; deepEquals then
        // also requires a Bound.
        if (o instanceof ComplexModelObject) {
            return this.deepEquals((ComplexModelObject)o, new EqualsContext(ExchangeModelType.IEM));
        }
        return false;
    }

    private static final NMVersion CURRENT_VERSION = NMVersion.getNMVersion(new int[]{24, 0, 0});

    @Override
    public final ClassTypeValidationError validate(String role) {
        return this.validate(role, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeValidationError validate(String role, NMVersion version) {
        // Builds a fresh context with ValidationContext.DEFAULT and the given role, so this call
        // starts with an empty visited cache.
        return this.validate(new ValidateContext(ExchangeModelType.IEM,
                ValidationContext.DEFAULT, role),
                version);
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context) {
        return this.validate(context, CURRENT_VERSION);
    }

    @Override
    public final ClassTypeDelta delta(ModelObject o) {
        return this.delta(o, new DeltaContext(ExchangeModelType.IEM));
    }

    @Override
    public Bound copy() {
        return this.deepCopy(new CopyContext(ExchangeModelType.IEM));
    }

    @Override
    public boolean deepEquals(ComplexModelObject o, EqualsContext context) {
        // The same reference is equal at once; otherwise corner, width and height are compared in
        // that order and the chain stops at the first mismatch.
        boolean equals = this == o;

        if (!equals && o instanceof Bound) {
            Bound that = (Bound)o;
            // The int comparisons take each value together with its null flag, so the outcome for
            // an unset width is decided by the engine and not by the leftover int.
            equals = Engine.instance._corner.deepEquals(this._corner, that._corner, context)
            && Engine.instance._width.deepEquals(this._width, this._widthNull, that._width, that._widthNull, context)
            && Engine.instance._height.deepEquals(this._height, this._heightNull, that._height, that._heightNull, context);
        }

        return equals;
    }

    @Override
    public ClassTypeValidationError validate(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // Cached per object, so a Bound reached twice in one validation yields the same error
        // object and is not checked twice.
        if (context.wasVisited(this)) {
            error = (ClassTypeValidationError)context.getVisitedDetails(this);
        } else {
            context.setVisited(this);
            error = this.validateClass(context, version);
            context.setVisitedDetails(this, error);
        }

        return error;
    }

    protected ClassTypeValidationError validateClass(ValidateContext context, NMVersion version) {
        ClassTypeValidationError error = null;

        // isSupportedBy in this class is always true, so this error only appears if a subclass
        // overrides it.
        if (!this.isSupportedBy(version)) {
            error = new ClassTypeValidationError();
            error.setUnsupportedVersion(version.format(3));
        }

        // The list starts null and is passed through AttributeEngine.add once per attribute, in
        // the order corner, width, height.
        List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context, version);

        // This class adds no element-level or named errors, so ClassTypeEngine.add gets null for
        // both.
        String[] emElementErrorsStr = null;
        Map<String, List<ValidationError>> validationErrorsStr = null;

        return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr, validationErrorsStr);
    }

    private List<AttributeValidationError> validateAttributes(ValidateContext context, NMVersion version) {
        List<AttributeValidationError> errors = null;
        errors = AttributeEngine.add(errors, Engine.instance._corner.validate(this._corner, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._width.validate(this._width, this._widthNull, context, version));
        errors = AttributeEngine.add(errors, Engine.instance._height.validate(this._height, this._heightNull, context, version));
        return errors;
    }

    @Override
    public Bound deepCopy(CopyContext context) {
        Bound copy = new Bound();
        this.deepCopyAttributes(copy, context);
        return copy;
    }

    protected void deepCopyAttributes(Bound copy, CopyContext context) {
        // The corner is deep-copied through its engine with the same CopyContext, while the ints
        // and their flags are copied as they are, so a copy keeps the same undefined state.
        copy._corner = (selveria.cfmu.cua.domain.env.map.Coordinates) Engine.instance._corner.deepCopy(this._corner, context);
        copy._width = this._width;
        copy._widthNull = this._widthNull;
        copy._height = this._height;
        copy._heightNull = this._heightNull;
    }

    @Override
    public ClassTypeDelta delta(ModelObject o, DeltaContext context) {
        ClassTypeDelta delta = null;
        // Same caching scheme as validation, keyed on both objects; unlike the attribute path, a
        // null result is not stored (see below).
        IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, o);

        if (context.wasVisited(identityPair)) {
            delta = (ClassTypeDelta) context.getVisitedDetails(identityPair);
        } else {
            context.setVisited(identityPair);

            if (o == null) {
                delta = new ClassTypeDelta();
                BooleanTypeDelta nullDelta = new BooleanTypeDelta();

                nullDelta.setLeft(Boolean.FALSE);
                nullDelta.setRight(Boolean.TRUE);

                delta.setNullDelta(nullDelta);
            }
            else if (!typeId().equals(o.typeId())) {
                delta = new ClassTypeDelta();
                StringTypeDelta typeIdDelta = new StringTypeDelta();

                typeIdDelta.setLeft(typeId());
                typeIdDelta.setRight(o.typeId());

                delta.setTypeIdDelta(typeIdDelta);
            }
            else {
                // The cast assumes that any object reporting Bound's type id is a Bound.
                List<AttributeDelta> attributeDeltaList = deltaAttributes((Bound) o, context);

                // A null list means no attribute reported a difference, so delta stays null and
                // the two objects count as having no differences.
                if(attributeDeltaList != null) {
                    delta = new ClassTypeDelta();
                    delta.setTypeId(typeId());

                    AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
                    attributeDeltaList.toArray(attributeDeltas);

                    delta.setAttributeDeltas(attributeDeltas);
                }
            }

            // Only non-null deltas are stored, so a pair with no differences is recomputed if it
            // is met again in the same context.
            if (delta != null) {
                context.setVisitedDetails(identityPair, delta);
            }
        }

        return delta;
    }

    protected List<AttributeDelta> deltaAttributes(Bound that, DeltaContext context) {
        List<AttributeDelta> deltas = null;

        // A policy registered in the context for Bound's type id limits the comparison to the
        // attributes it lists, each with its own algorithm; with no policy, all three are compared
        // with the engines' default.
        ClassDeltaPolicy classPolicy = context.getPolicy(Bound.TYPE_ID);

        if (classPolicy == null)
        {
            deltas = AttributeEngine.add(deltas, Engine.instance._corner.delta(this._corner, that._corner, context));
            // The null flag turns the int into a null Integer, so an unset width and a width of 0
            // differ: delta(null, 0) rather than delta(0, 0).
            deltas = AttributeEngine.add(deltas, Engine.instance._width.delta(this._widthNull ? null: this._width, that._widthNull ? null: that._width, context));
            deltas = AttributeEngine.add(deltas, Engine.instance._height.delta(this._heightNull ? null: this._height, that._heightNull ? null: that._height, context));
        }
        else
        {
            // Attributes the policy does not list are skipped completely and never appear in the
            // delta.
            if (classPolicy.containsAttribute(Attributes.corner))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.corner);
                deltas = AttributeEngine.add(deltas, Engine.instance._corner.delta(this._corner, that._corner, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.width))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.width);
                deltas = AttributeEngine.add(deltas, Engine.instance._width.delta(this._widthNull ? null: this._width, that._widthNull ? null: that._width, algorithm, context));
            }

            if (classPolicy.containsAttribute(Attributes.height))
            {
                TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.height);
                deltas = AttributeEngine.add(deltas, Engine.instance._height.delta(this._heightNull ? null: this._height, that._heightNull ? null: that._height, algorithm, context));
            }

        }
        return deltas;
    }

    /**
     * Keys that name each attribute for its AttributeEngine and for policy lookups; every
     * attribute is supported in every version.
     */
    public static enum Attributes implements Versioned {
        corner, 
        width, 
        height;
        @Override
        public boolean isSupportedBy(NMVersion version) {
            return true;
        }
    }

    @Override
    public boolean isSupportedBy(NMVersion version) {
        return true;
    }

    public static class Engine extends ClassEngine {
        /**
         * Created when the class loads, with both the abstract and the final flag false.
         */
        public static final Engine instance = new Engine(Bound.class, false, false);

        public AttributeEngine<Attributes> _corner;
        public AttributeEngine<Attributes> _width;
        public AttributeEngine<Attributes> _height;

        protected Engine(Class<?> type, boolean isAbstract, boolean isFinal) {
            super((Class) type, isAbstract, isFinal);
        }

        @Override
        protected void initialise() {
            super.initialise();
            // This one empty set is shared by all three attribute engines, while each attribute
            // gets its own empty maps of contextual engines and optionality.
            HashSet<selveria.cfmu.common.em.engine.ValidationContext> affectingContexts = new HashSet<selveria.cfmu.common.em.engine.ValidationContext>();

            // The corner uses a class-type engine built over Coordinates' own engine, so corner
            // work is passed down to Coordinates.
            TypeEngine defaultEngine = new ClassTypeEngine(Coordinates.Engine.instance);
            Map<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine> contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            Map<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence> contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _corner = new AttributeEngine<Attributes>(Attributes.corner, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            // Width and height are built with the same IntTypeEngine settings, each in a separate
            // instance.
            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _width = new AttributeEngine<Attributes>(Attributes.width, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);

            defaultEngine = new IntTypeEngine(null, null, false, false);
            contextualEngines = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, TypeEngine>();
            contextualOptionality = new HashMap<selveria.cfmu.common.em.engine.ValidationContext, AttributePresence>();
            _height = new AttributeEngine<Attributes>(Attributes.height, true, defaultEngine, contextualEngines, contextualOptionality, affectingContexts);
        }

        @Override
        public Bound create() {
            // Returns a Bound with no corner and both ints flagged undefined.
            return new Bound();
        }

    }

}
