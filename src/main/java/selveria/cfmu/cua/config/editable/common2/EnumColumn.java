/*
 * Represents a sortable column type that adds two attributes: a set of filter strings and an enum
 * sorting strategy. The nested Engine builds one attribute engine for each, and the column's
 * equality, validation, copy and delta code passes both fields through those engines after first
 * letting the superclass handle the inherited attributes. Validation and delta results are cached
 * in the context passed in, so cyclic or repeated visits return the first result. A class delta
 * policy, if one is registered under TYPE_ID, chooses which of the two attributes are compared and
 * with which algorithm.
 */
package selveria.cfmu.cua.config.editable.common2;

import selveria.cfmu.common.em.ComplexModelObject;
import selveria.cfmu.common.em.ModelObject;
import selveria.cfmu.common.em.Versioned;
import selveria.cfmu.common.em.engine.AttributeEngine;
import selveria.cfmu.common.em.engine.ClassDeltaPolicy;
import selveria.cfmu.common.em.engine.ClassTypeEngine;
import selveria.cfmu.common.em.engine.CopyContext;
import selveria.cfmu.common.em.engine.DeltaContext;
import selveria.cfmu.common.em.engine.EnumTypeEngine;
import selveria.cfmu.common.em.engine.EqualsContext;
import selveria.cfmu.common.em.engine.ExchangeModelType;
import selveria.cfmu.common.em.engine.IdentityPair;
import selveria.cfmu.common.em.engine.SetTypeEngine;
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

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Enum column.
 */
public class EnumColumn
    extends SortableColumn
{

  private static final long serialVersionUID = 1;

  public static final String TYPE_ID = "selveria_cfmu_cua_config_editable_common2_EnumColumn";

  @Override
  public String typeId()
  {
    return TYPE_ID;
  }

  @Override
  public Object deltaId()
  {
    return this;
  }

  @Override
  public String typeId(final Class<?> invokerClass_)
  {
    // Calls from this class or from SortableColumn resolve to this TYPE_ID, and other invoker
    // classes go up the superclass chain.
    return (
        invokerClass_ == EnumColumn.class ||
            invokerClass_ == EnumColumn.class.getSuperclass()) ? TYPE_ID :
        super.typeId(invokerClass_);
  }

  public void setFilterValue(final Set<String> filterValue_)
  {
    // The given set is stored as is, so later changes the caller makes to it are seen by this
    // column.
    _filterValue = filterValue_;
  }

  public Set<String> getFilterValue()
  {
    return _filterValue;
  }

  /**
   * The filter set, compared, validated, copied and diffed through the set-of-strings engine built
   * in Engine.initialise.
   */
  private Set<String> _filterValue;

  public void setSortingStrategy(final EnumSortingStrategy sortingStrategy_)
  {
    _sortingStrategy = sortingStrategy_;
  }

  public EnumSortingStrategy getSortingStrategy()
  {
    return _sortingStrategy;
  }

  /**
   * The sorting strategy, handled through the enum engine over EnumSortingStrategy.
   */
  private EnumSortingStrategy _sortingStrategy;

  @Override
  public int hashCode()
  {
    // Only the superclass hash is used, so the filter set and sorting strategy do not affect it.
    // Objects equal by deepEquals still hash alike.
    int code = super.hashCode();
    return code;
  }

  @Override
  public EnumColumn copy()
  {
    return deepCopy(new CopyContext(ExchangeModelType.IEM));
  }

  @Override
  public boolean deepEquals(final ComplexModelObject object_, final EqualsContext context_)
  {
    boolean equals = this == object_;

    // Field comparison runs only when the superclass reports equality and the other object is an
    // EnumColumn.
    if (!equals && (super.deepEquals(object_, context_)))
    {
      if (object_ instanceof EnumColumn)
      {
        EnumColumn that = (EnumColumn)object_;

        // Both fields go through their attribute engines, and the && means the sorting strategy is
        // checked only if the filter sets already match.
        equals = Engine.instance._filterValue.deepEquals(_filterValue, that._filterValue, context_) &&
            Engine.instance._sortingStrategy.deepEquals(_sortingStrategy, that._sortingStrategy, context_);
      }
    }
    return equals;
  }

  @Override
  public ClassTypeValidationError validate(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = null;
    // The object is marked visited before validateClass runs, so a cycle back to it returns the
    // cached branch instead of recursing.
    if (context_.wasVisited(this))
    {
      error = (ClassTypeValidationError)context_.getVisitedDetails(this);
    }
    else
    {
      context_.setVisited(this);
      error = validateClass(context_, version_);
      context_.setVisitedDetails(this, error);
    }
    return error;
  }

  @Override
  protected ClassTypeValidationError validateClass(final ValidateContext context_, final NMVersion version_)
  {
    ClassTypeValidationError error = super.validateClass(context_, version_);

    // Unlike the sibling column types, this helper is an instance method because it reads the two
    // fields.
    List<AttributeValidationError> attributeValidationErrorList = validateAttributes(context_, version_);
    String[] emElementErrorsStr = null;
    Map<String, List<ValidationError>> validationErrorsStr = null;
    return ClassTypeEngine.add(typeId(), error, attributeValidationErrorList, emElementErrorsStr,
                               validationErrorsStr);
  }

  private List<AttributeValidationError> validateAttributes(final ValidateContext context_, final NMVersion version_)
  {
    // Starts from null and lets AttributeEngine.add collect each attribute's result in turn,
    // filter value first and sorting strategy second.
    List<AttributeValidationError> errors = null;
    errors = AttributeEngine.add(errors, Engine.instance._filterValue.validate(_filterValue, context_, version_));
    errors = AttributeEngine.add(errors, Engine.instance._sortingStrategy.validate(_sortingStrategy, context_, version_));
    return errors;
  }

  @Override
  public EnumColumn deepCopy(final CopyContext context_)
  {
    EnumColumn copy = new EnumColumn();
    deepCopyAttributes(copy, context_);
    return copy;
  }

  protected void deepCopyAttributes(final EnumColumn copy_, final CopyContext context_)
  {
    // Inherited attributes are copied before the two local fields, each deep-copied through its
    // engine with the same context and cast back to its declared type.
    super.deepCopyAttributes(copy_, context_);
    copy_._filterValue = (Set<String>)Engine.instance._filterValue.deepCopy(_filterValue, context_);
    copy_._sortingStrategy = (EnumSortingStrategy)Engine.instance._sortingStrategy.deepCopy(_sortingStrategy, context_);

  }

  @Override
  public ClassTypeDelta delta(final ModelObject object_, final DeltaContext context_)
  {
    ClassTypeDelta delta = null;

    // The visit key is the ordered pair of this object and the other, so a repeat comparison of
    // the same pair reuses the cached delta.
    IdentityPair<ModelObject> identityPair = new IdentityPair<ModelObject>(this, object_);
    if (context_.wasVisited(identityPair))
    {
      delta = (ClassTypeDelta)context_.getVisitedDetails(identityPair);
    }
    else
    {
      context_.setVisited(identityPair);
      // Comparing with null records left FALSE and right TRUE.
      if (object_ == null)
      {
        delta = new ClassTypeDelta();
        BooleanTypeDelta nullDelta = new BooleanTypeDelta();
        nullDelta.setLeft(Boolean.FALSE);
        nullDelta.setRight(Boolean.TRUE);
        delta.setNullDelta(nullDelta);
      }
      else if (!typeId().equals(object_.typeId()))
      {
        // A type-id mismatch, such as this TYPE_ID against a DetailsColumn's, yields only a
        // type-id delta. Neither field is diffed.
        delta = new ClassTypeDelta();
        StringTypeDelta typeIdDelta = new StringTypeDelta();
        typeIdDelta.setLeft(typeId());
        typeIdDelta.setRight(object_.typeId());
        delta.setTypeIdDelta(typeIdDelta);
      }
      else
      {
        // A null list means neither the inherited attributes nor the two fields differ, and delta
        // is left null.
        List<AttributeDelta> attributeDeltaList = deltaAttributes((EnumColumn)object_, context_);
        if (attributeDeltaList != null)
        {
          delta = new ClassTypeDelta();
          delta.setTypeId(typeId());
          AttributeDelta[] attributeDeltas = new AttributeDelta[attributeDeltaList.size()];
          attributeDeltaList.toArray(attributeDeltas);
          delta.setAttributeDeltas(attributeDeltas);
        }
      }
      // Only non-null deltas are stored against the visited pair.
      if (delta != null)
      {
        context_.setVisitedDetails(identityPair, delta);
      }
    }
    return delta;
  }

  protected List<AttributeDelta> deltaAttributes(final EnumColumn that_,
                                                 final DeltaContext context_)
  {
    List<AttributeDelta> deltas = super.deltaAttributes(that_, context_);
    // The policy is looked up under this class's TYPE_ID. With none, both fields are diffed with
    // their engines' default algorithm.
    ClassDeltaPolicy classPolicy = (ClassDeltaPolicy)context_.getPolicy(TYPE_ID);
    if (classPolicy == null)
    {
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._filterValue.delta(_filterValue, that_._filterValue, context_));
      deltas = AttributeEngine.add(deltas,
                                   Engine.instance._sortingStrategy.delta(_sortingStrategy, that_._sortingStrategy, context_));
    }
    else
    {
      // With a policy, only the attributes it names are diffed, each with the algorithm it gives.
      // For example, a policy naming filterValue but not sortingStrategy leaves the strategy out
      // of the result.
      if (classPolicy.containsAttribute(Attributes.filterValue))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.filterValue);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._filterValue.delta(_filterValue, that_._filterValue, algorithm,
                                                                        context_));
      }
      if (classPolicy.containsAttribute(Attributes.sortingStrategy))
      {
        TypeDeltaAlgorithm algorithm = classPolicy.getTypeDeltaAlgorithm(Attributes.sortingStrategy);
        deltas = AttributeEngine.add(deltas,
                                     Engine.instance._sortingStrategy.delta(_sortingStrategy, that_._sortingStrategy,
                                                                            algorithm, context_));
      }
    }
    return deltas;
  }

  /**
   * Lists the inherited attribute names followed by the two added here. filterValue and
   * sortingStrategy are also the keys used in the delta policy lookups.
   */
  public enum Attributes
      implements Versioned
  {
    id,
    description,
    customisable,
    customisationPath,
    useCases,
    hidden,
    header,
    sortingConfigurable,
    sortable,
    initialSortingLevel,
    initialSortingDirection,
    filterValue,
    sortingStrategy;

    public boolean isSupportedBy(final NMVersion version_)
    {
      return true;
    }

  }

  @Override
  public boolean isSupportedBy(final NMVersion version_)
  {
    return true;
  }

  public static class Engine
      extends SortableColumn.Engine
  {

    public static final EnumColumn.Engine instance = new EnumColumn.Engine(EnumColumn.class, false, false);

    /**
     * Set by initialise and dereferenced by the column's equality, validation, copy and delta
     * code, so initialise must have run before any of those calls.
     */
    public AttributeEngine<Attributes> _filterValue;

    public AttributeEngine<Attributes> _sortingStrategy;

    protected Engine(final Class<?> type_,
                     final boolean abstract_,
                     final boolean final_)
    {
      super(type_, abstract_, final_);
    }

    @Override
    protected void initialise()
    {
      super.initialise();

      // This one set of affecting contexts is passed to both attribute engines, so both share it.
      HashSet<ValidationContext> affectingContexts = new HashSet<ValidationContext>();

      // The filter value is typed as a set whose elements are handled by a string engine for the
      // IEM model.
      TypeEngine defaultEngine = new SetTypeEngine(null, null, false, false, false,
                                                   new StringTypeEngine(ExchangeModelType.IEM, null, null,
                                                                        false, false, null, null));
      Map<ValidationContext, TypeEngine> contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      Map<ValidationContext, AttributePresence> contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _filterValue = new AttributeEngine<Attributes>(Attributes.filterValue, true, defaultEngine,
                                                     contextualEngines, contextualOptionality, affectingContexts);

      // New empty contextual maps are created for the second attribute, so it shares no contextual
      // engines or optionality with the filter value.
      defaultEngine = new EnumTypeEngine(EnumSortingStrategy.Engine.instance);
      contextualEngines = new HashMap<ValidationContext, TypeEngine>();
      contextualOptionality = new HashMap<ValidationContext, AttributePresence>();
      _sortingStrategy = new AttributeEngine<Attributes>(Attributes.sortingStrategy, true, defaultEngine,
                                                         contextualEngines, contextualOptionality, affectingContexts);

    }

    @Override
    public EnumColumn create()
    {
      return new EnumColumn();
    }

  }

}
